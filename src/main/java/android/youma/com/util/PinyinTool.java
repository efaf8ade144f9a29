/*
 * Converts Chinese text to pinyin with pinyin4j, using one format set up in the constructor: lower
 * case, no tone marks and v for ü. Characters are converted one at a time and joined with no
 * separator.
 */
package android.youma.com.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（联系人、成员按首字母排序用）
 */
public class PinyinTool {

    private HanyuPinyinOutputFormat format;

    public PinyinTool() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 汉字转成小写无声调拼音，如 “张三” → “zhangsan”；多音字取第一个读音，非汉字原样保留
     */
    public String toPinYin(String str) throws BadHanyuPinyinOutputFormatCombination {
        StringBuilder builder = new StringBuilder();
        for (char c : str.toCharArray()) {
            // pinyin4j returns null for a character that is not Chinese, so letters, digits and
            // spaces fall through to the else branch unchanged.
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings takes the first one the library lists, which
                // may not be the reading meant in context.
                builder.append(pinyins[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
