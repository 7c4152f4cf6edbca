-- Tables of the compiled MIB and the procedures the compiler calls (bound to MibSchema's methods).
CREATE SCHEMA IF NOT EXISTS Mib;
CREATE TABLE Mib.T_MIBOBJECT (id$ INT PRIMARY KEY, oid VARCHAR(1024), name VARCHAR(255), snmptype INT, nodetype INT,
    properties INT, attribs INT, parent INT, description VARCHAR, units VARCHAR(255), augments INT, min BIGINT, max BIGINT,
    meaning INT, textualid INT);
CREATE INDEX Mib.T_MIBOBJECT_PARENT ON Mib.T_MIBOBJECT(parent);
CREATE TABLE Mib.t_textual (id$ INT PRIMARY KEY, name VARCHAR(255), modulename VARCHAR(255), snmptype INT);
CREATE TABLE Mib.t_enum (id$ INT PRIMARY KEY, name VARCHAR(255), value INT, objid INT);
CREATE TABLE Mib.t_index (id$ INT PRIMARY KEY, ref INT, obj INT, seq INT);
CREATE ALIAS Mib.writeMIBObject FOR "com.novell.managewise.mib.db.MibSchema.writeMIBObject";
CREATE ALIAS Mib.writeIndexObject FOR "com.novell.managewise.mib.db.MibSchema.writeIndexObject";
CREATE ALIAS Mib.writeTextualObject FOR "com.novell.managewise.mib.db.MibSchema.writeTextualObject";
CREATE ALIAS Mib.writeEnumObject FOR "com.novell.managewise.mib.db.MibSchema.writeEnumObject";
CREATE ALIAS Mib.getEnum FOR "com.novell.managewise.mib.db.MibSchema.getEnum";
