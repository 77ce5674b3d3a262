-- English database (db_eng.sqlite): any device language other than Italian and Portuguese.
.read src/main/sql/schema.sql
INSERT INTO farmaci (_id, nome, has_eventi, has_peso, has_peso_2, has_fiale, has_dosaggi, has_dosaggi_2,
    has_campo_1, has_campo_2, has_campo_3, forma_farmaceutica, peso_min, peso_max,
    campo_1_titolo, campo_1_testo, campo_1_res, campo_2_titolo, campo_2_testo, campo_2_res,
    campo_3_titolo, campo_3_testo, campo_3_res) VALUES
 (1, 'Adrenaline', 0, 1, 0, 0, 1, 0, 0, 0, 0, 'Ampoule 1 mg / 1 ml', 40, 150, '', '', 0, '', '', 0, '', '', 0),
 (2, 'Aminofilline', 0, 1, 0, 0, 0, 1, 1, 1, 0, 'Vial 240 mg / 10 ml', 40, 150,
  'Loading dose', 'Given over <b>20 minutes</b>.', 1,
  'Maintenance infusion', 'Rate for the <b>chosen dosage</b>.', 1, '', '', 0),
 (3, 'Bivalirudine', 1, 1, 0, 0, 1, 0, 1, 1, 0, 'Vial 250 mg, 5 mg/ml once made up', 40, 150,
  'Bolus', 'Single bolus at the <b>start</b>.', 1,
  'Infusion', 'Rate for the <b>chosen dosage</b>.', 1,
  'Infusion after the bolus, same rate for every patient band.', 'Reduced bolus for the <b>second event</b>.', 0),
 (4, 'Ibutilide', 0, 0, 1, 0, 0, 0, 1, 0, 0, 'Vial 1 mg / 10 ml', 40, 150,
  'Bolus', 'Volume by weight band, given <b>slowly</b>.', 1, '', '', 0, '', '', 0),
 (5, 'Adenosine', 0, 0, 0, 0, 0, 0, 1, 1, 0, 'Vial 6 mg / 2 ml', 40, 150,
  'First dose', 'Rapid push followed by a <b>saline flush</b>.', 0,
  'Second dose', 'Only when the first dose had <b>no effect</b>.', 0, '', '', 0),
 (6, 'Reteplase', 0, 0, 0, 0, 0, 0, 1, 0, 0, 'Kit with two vials', 40, 150,
  'Administration', 'Two boluses <b>30 minutes</b> apart.', 0, '', '', 0, '', '', 0);
INSERT INTO evento (id_farmaco, valore, nota) VALUES
 (3, 'Procedure', 'Bolus and infusion by dosage'),
 (3, 'After the procedure', 'Reduced bolus and infusion');
INSERT INTO dosaggio (id_farmaco, valore, nota) VALUES
 (2, 'Standard', 'Most adult patients'),
 (2, 'Reduced', 'Slower clearance'),
 (2, 'Increased', 'Faster clearance'),
 (3, '0.25 mg/kg/h', 'Lowest rate'),
 (3, '1 mg/kg/h', ''),
 (3, '1.4 mg/kg/h', ''),
 (3, '1.75 mg/kg/h', 'Highest rate');
INSERT INTO disclaimer (sottotitolo, contenuto) VALUES
 ('Terms of use agreement', 'This demo is a calculation aid for trained staff. Using it means accepting these terms.'),
 ('Medical advice disclaimer', 'The results do not replace the judgement of a physician. Check every dose before giving it.'),
 ('References', 'Values come from the tables of the product sheets of each medicine.');
