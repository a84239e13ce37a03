-- Source of src/main/assets/foodntr20140331.db3 (remade by the command in README.md).
-- ntr: Simplified Chinese names; ntrtw: Traditional Chinese names, read when the default locale
-- contains "hant". The category columns are named by strings pinlv, fenlei and cailiao and hold
-- items of the matching *_categary arrays; the nutrient columns are array language_codes, per 100 g.
CREATE TABLE ntr (
    _id INTEGER PRIMARY KEY,
    suggest_text_1 TEXT NOT NULL,
    "品类" TEXT, "分类" TEXT, "材料" TEXT,
    "能量(卡)" INTEGER, "蛋白质(克)" INTEGER, "脂肪(克)" INTEGER,
    "碳水化合物(克)" INTEGER, "膳食纤维(克)" INTEGER, "钙(毫克)" INTEGER
);
CREATE TABLE ntrtw AS SELECT * FROM ntr WHERE 0;

INSERT INTO ntr VALUES
    (1, '米饭', '谷薯类', '主食', '大米', 116, 3, 0, 26, 0, 7),
    (2, '馒头', '谷薯类', '主食', '小麦', 223, 7, 1, 47, 1, 38),
    (3, '苹果', '水果类', '零食', '苹果', 52, 0, 0, 14, 1, 4),
    (4, '番茄炒蛋', '蔬菜类', '菜肴', '番茄', 86, 5, 6, 4, 1, 20),
    (5, '红烧肉', '肉蛋类', '菜肴', '猪肉', 470, 8, 47, 6, 0, 6),
    (6, '煮鸡蛋', '肉蛋类', '零食', '鸡蛋', 144, 13, 10, 1, 0, 56);

-- ntrtw holds the same foods under their Traditional Chinese names.
INSERT INTO ntrtw SELECT * FROM ntr;
UPDATE ntrtw SET suggest_text_1 = CASE suggest_text_1
    WHEN '米饭' THEN '米飯' WHEN '馒头' THEN '饅頭' WHEN '苹果' THEN '蘋果'
    WHEN '红烧肉' THEN '紅燒肉' WHEN '煮鸡蛋' THEN '煮雞蛋' ELSE suggest_text_1 END;
