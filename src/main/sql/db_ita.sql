-- Italian database (db_ita.sqlite): devices whose language is Italian.
.read src/main/sql/schema.sql
INSERT INTO farmaci (_id, nome, has_eventi, has_peso, has_peso_2, has_fiale, has_dosaggi, has_dosaggi_2,
    has_campo_1, has_campo_2, has_campo_3, forma_farmaceutica, peso_min, peso_max,
    campo_1_titolo, campo_1_testo, campo_1_res, campo_2_titolo, campo_2_testo, campo_2_res,
    campo_3_titolo, campo_3_testo, campo_3_res) VALUES
 (1, 'Adrenalina', 0, 1, 0, 0, 1, 0, 0, 0, 0, 'Fiala 1 mg / 1 ml', 40, 150, '', '', 0, '', '', 0, '', '', 0),
 (2, 'Aminofillina', 0, 1, 0, 0, 0, 1, 1, 1, 0, 'Flacone 240 mg / 10 ml', 40, 150,
  'Dose di carico', 'Da somministrare in <b>20 minuti</b>.', 1,
  'Infusione di mantenimento', 'Velocità per il <b>dosaggio scelto</b>.', 1, '', '', 0),
 (3, 'Bivalirudina', 1, 1, 0, 0, 1, 0, 1, 1, 0, 'Flacone 250 mg, 5 mg/ml dopo la ricostituzione', 40, 150,
  'Bolo', 'Bolo unico all''<b>inizio</b>.', 1,
  'Infusione', 'Velocità per il <b>dosaggio scelto</b>.', 1,
  'Infusione dopo il bolo, uguale per ogni fascia di peso.', 'Bolo ridotto per il <b>secondo evento</b>.', 0),
 (4, 'Ibutilide', 0, 0, 1, 0, 0, 0, 1, 0, 0, 'Flacone 1 mg / 10 ml', 40, 150,
  'Bolo', 'Volume per fascia di peso, da dare <b>lentamente</b>.', 1, '', '', 0, '', '', 0),
 (5, 'Adenosina', 0, 0, 0, 0, 0, 0, 1, 1, 0, 'Flacone 6 mg / 2 ml', 40, 150,
  'Prima dose', 'Bolo rapido seguito da un <b>lavaggio</b> con fisiologica.', 0,
  'Seconda dose', 'Solo se la prima dose è stata <b>senza effetto</b>.', 0, '', '', 0),
 (6, 'Reteplase', 0, 0, 0, 0, 0, 0, 1, 0, 0, 'Confezione con due flaconi', 40, 150,
  'Somministrazione', 'Due boli a <b>30 minuti</b> di distanza.', 0, '', '', 0, '', '', 0);
INSERT INTO evento (id_farmaco, valore, nota) VALUES
 (3, 'Procedura', 'Bolo e infusione secondo il dosaggio'),
 (3, 'Dopo la procedura', 'Bolo e infusione ridotti');
INSERT INTO dosaggio (id_farmaco, valore, nota) VALUES
 (2, 'Standard', 'La maggior parte degli adulti'),
 (2, 'Ridotto', 'Eliminazione rallentata'),
 (2, 'Aumentato', 'Eliminazione accelerata'),
 (3, '0,25 mg/kg/h', 'Velocità minima'),
 (3, '1 mg/kg/h', ''),
 (3, '1,4 mg/kg/h', ''),
 (3, '1,75 mg/kg/h', 'Velocità massima');
INSERT INTO disclaimer (sottotitolo, contenuto) VALUES
 ('Introduzione', 'Questa demo aiuta il personale formato nel calcolo delle dosi.'),
 ('Copyright', 'Testi e tabelle appartengono agli autori dell''applicazione.'),
 ('Responsabilità', 'I risultati non sostituiscono il giudizio del medico. Controllare ogni dose prima di somministrarla.'),
 ('Interazione', 'L''applicazione non considera le interazioni tra farmaci.'),
 ('Trattamento dei dati personali', 'Il peso inserito resta sul dispositivo e non viene inviato.'),
 ('Fonti e revisione contenuti', 'I valori provengono dalle schede tecniche di ogni farmaco.');
