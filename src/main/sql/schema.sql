-- Tables and columns as DBHelper's *Def classes name them; read by each db_*.sql.
PRAGMA user_version = 3;
CREATE TABLE farmaci (
    _id INTEGER PRIMARY KEY, nome TEXT NOT NULL, preferito INTEGER NOT NULL DEFAULT 0,
    has_eventi INTEGER, has_peso INTEGER, has_peso_2 INTEGER, has_fiale INTEGER,
    has_dosaggi INTEGER, has_dosaggi_2 INTEGER,
    has_campo_1 INTEGER, has_campo_2 INTEGER, has_campo_3 INTEGER,
    forma_farmaceutica TEXT, peso_min INTEGER, peso_max INTEGER,
    campo_1_titolo TEXT, campo_1_testo TEXT, campo_1_res INTEGER,
    campo_2_titolo TEXT, campo_2_testo TEXT, campo_2_res INTEGER,
    campo_3_titolo TEXT, campo_3_testo TEXT, campo_3_res INTEGER);
CREATE TABLE evento (_id INTEGER PRIMARY KEY, id_farmaco INTEGER REFERENCES farmaci(_id), valore TEXT, nota TEXT);
CREATE TABLE dosaggio (_id INTEGER PRIMARY KEY, id_farmaco INTEGER REFERENCES farmaci(_id), valore TEXT, nota TEXT);
CREATE TABLE disclaimer (_id INTEGER PRIMARY KEY, sottotitolo TEXT, contenuto TEXT);
