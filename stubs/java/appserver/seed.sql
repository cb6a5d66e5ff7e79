-- The app server stand-in's database (H2, in memory), made anew at each start.
CREATE TABLE app_province (SFBM VARCHAR(20) PRIMARY KEY, SFMC VARCHAR(50));
CREATE TABLE app_city (CSBM VARCHAR(20) PRIMARY KEY, CSMC VARCHAR(50), SFBM VARCHAR(20));
CREATE TABLE app_school (ID VARCHAR(40) PRIMARY KEY, XXMC VARCHAR(100), SFBM VARCHAR(20), CSBM VARCHAR(20));
CREATE TABLE app_custom (ID VARCHAR(40) PRIMARY KEY, ZH VARCHAR(50) NOT NULL UNIQUE, MM VARCHAR(50) NOT NULL,
  SJH VARCHAR(20), QQ VARCHAR(20), SFID VARCHAR(20), CSID VARCHAR(20), XXID VARCHAR(40));

INSERT INTO app_province VALUES ('44', '广东省'), ('32', '江苏省'), ('51', '四川省');
INSERT INTO app_city VALUES
  ('4401', '广州市', '44'), ('4403', '深圳市', '44'),
  ('3201', '南京市', '32'), ('3205', '苏州市', '32'),
  ('5101', '成都市', '51'), ('5107', '绵阳市', '51');
INSERT INTO app_school VALUES
  ('X440101', '广州财经学校', '44', '4401'),
  ('X440102', '广州商贸职业学校', '44', '4401'),
  ('X440301', '深圳会计学校', '44', '4403'),
  ('X320101', '南京财经学校', '32', '3201'),
  ('X510101', '成都财贸学校', '51', '5101'),
  ('X510102', '成都会计职业学校', '51', '5101');
