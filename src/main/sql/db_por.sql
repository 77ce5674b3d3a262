-- Portuguese database (db_por.sqlite): devices whose language is Portuguese.
.read src/main/sql/schema.sql
INSERT INTO farmaci (_id, nome, has_eventi, has_peso, has_peso_2, has_fiale, has_dosaggi, has_dosaggi_2,
    has_campo_1, has_campo_2, has_campo_3, forma_farmaceutica, peso_min, peso_max,
    campo_1_titolo, campo_1_testo, campo_1_res, campo_2_titolo, campo_2_testo, campo_2_res,
    campo_3_titolo, campo_3_testo, campo_3_res) VALUES
 (1, 'Adrenalina', 0, 1, 0, 0, 1, 0, 0, 0, 0, 'Ampola 1 mg / 1 ml', 40, 150, '', '', 0, '', '', 0, '', '', 0),
 (2, 'Aminofilina', 0, 1, 0, 0, 0, 1, 1, 1, 0, 'Frasco 240 mg / 10 ml', 40, 150,
  'Dose de ataque', 'Administrar em <b>20 minutos</b>.', 1,
  'Infusão de manutenção', 'Velocidade para a <b>dosagem escolhida</b>.', 1, '', '', 0),
 (3, 'Bivalirudina', 1, 1, 0, 0, 1, 0, 1, 1, 0, 'Frasco 250 mg, 5 mg/ml após reconstituição', 40, 150,
  'Bolus', 'Bolus único no <b>início</b>.', 1,
  'Infusão', 'Velocidade para a <b>dosagem escolhida</b>.', 1,
  'Infusão após o bolus, igual para cada faixa de peso.', 'Bolus reduzido para o <b>segundo evento</b>.', 0),
 (4, 'Ibutilida', 0, 0, 1, 0, 0, 0, 1, 0, 0, 'Frasco 1 mg / 10 ml', 40, 150,
  'Bolus', 'Volume por faixa de peso, dado <b>lentamente</b>.', 1, '', '', 0, '', '', 0),
 (5, 'Adenosina', 0, 0, 0, 0, 0, 0, 1, 1, 0, 'Frasco 6 mg / 2 ml', 40, 150,
  'Primeira dose', 'Bolus rápido seguido de <b>lavagem</b> com soro.', 0,
  'Segunda dose', 'Só se a primeira dose não teve <b>efeito</b>.', 0, '', '', 0),
 (6, 'Reteplase', 0, 0, 0, 0, 0, 0, 1, 0, 0, 'Embalagem com dois frascos', 40, 150,
  'Administração', 'Dois bolus com <b>30 minutos</b> de intervalo.', 0, '', '', 0, '', '', 0);
INSERT INTO evento (id_farmaco, valore, nota) VALUES
 (3, 'Procedimento', 'Bolus e infusão pela dosagem'),
 (3, 'Após o procedimento', 'Bolus e infusão reduzidos');
INSERT INTO dosaggio (id_farmaco, valore, nota) VALUES
 (2, 'Padrão', 'A maioria dos adultos'),
 (2, 'Reduzida', 'Eliminação lenta'),
 (2, 'Aumentada', 'Eliminação rápida'),
 (3, '0,25 mg/kg/h', 'Velocidade mínima'),
 (3, '1 mg/kg/h', ''),
 (3, '1,4 mg/kg/h', ''),
 (3, '1,75 mg/kg/h', 'Velocidade máxima');
INSERT INTO disclaimer (sottotitolo, contenuto) VALUES
 ('Terms of use agreement', 'Esta demo ajuda profissionais treinados no cálculo de doses. Ao usá-la aceita estes termos.'),
 ('Medical advice disclaimer', 'Os resultados não substituem o julgamento do médico. Verifique cada dose antes de a administrar.'),
 ('References', 'Os valores vêm das fichas técnicas de cada medicamento.');
