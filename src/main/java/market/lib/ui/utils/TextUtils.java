/*
 * Provides text helpers for empty checks, masking phone numbers and names, stripping substrings,
 * and converting Chinese characters to toneless lowercase pinyin. letter reduces a string to its
 * first character in uppercase when that is A to Z, or to a fallback otherwise.
 */
package market.lib.ui.utils;

import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class TextUtils {

    /**
     * @param str
     * @return java.lang.boolean
     * @brief 判断字符串是否为Empty
     */
    public static boolean isEmpty(String... str) {
        // Returns true as soon as any argument is null or empty; with no arguments the loop never
        // runs and the result is false.
        for (String s : str) {
            if (android.text.TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param phone
     * @return java.lang.String
     * @brief 手机号加密显示，中间4位隐藏
     */
    public static String toPwdPhone(long phone) {
        // String.valueOf never yields null here, and only numbers of exactly 11 digits get masked;
        // any other length is returned as plain digits.
        String phoneNum = String.valueOf(phone);
        if (phoneNum != null && phoneNum.length() == 11) {
            return toPwdPhone(phoneNum);
        }
        return phoneNum;
    }

    public static String removeChars(String c, String... removeList) {
        // Each removal runs on the result of the previous one, so "aabb" with "ab" then "b"
        // becomes "ab" and then "a".
        for (String str : removeList) {
            c = c.replace(str, "");
        }
        return c;
    }

    /**
     * @param phone
     * @return java.lang.String
     * @brief 手机号加密显示，中间4位隐藏
     */
    public static String toPwdPhone(String phone) {
        if (phone != null && phone.length() == 11) {
            // Keeps the first three and last four characters, so "12345678901" becomes
            // "123****8901"; null or any other length comes back unchanged.
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
        }
        return phone;
    }

    /**
     * @param name
     * @return java.lang.String
     * @brief 名字加密显示， 如 王**
     */
    public static String toPwdName(String name) {
        // "王小明" gives "王**"; the result always has exactly two stars, whatever the name's length.
        if (name.length() < 2) { // 客户昵称为空或长度小于2，则用*代替
            return "*";
        } else {// 客户昵称长度大于等于2，则隐藏昵称第二个字及之后的所有字符 王**
            return name.substring(0, 1) + "**";
        }
    }

    /**
     * 汉字转换位汉语拼音，英文字符不变
     *
     * @param chines 汉字
     * @return 拼音
     */
    public static String pinYin(String chines) {
        String pinyinName = "";
        // Leading and trailing whitespace is dropped before conversion, while inner spaces are
        // copied through.
        char[] nameChar = chines.trim().toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        // The range covers the CJK Unified Ideographs block; other characters, including Latin
        // letters and digits, are appended unchanged.
        String pattern = "[\\u4E00-\\u9FA5]+";
        try {
            for (int i = 0, length = nameChar.length; i < length; i++) {
                if (Character.toString(nameChar[i]).matches(pattern)) {
                    String[] pin = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    // The first reading is used for characters with several, in lowercase without
                    // tones, with ü written as v. A character with no reading is copied as is.
                    pinyinName += pin != null ? pin[0] : Character.toString(nameChar[i]);
                } else {
                    pinyinName += Character.toString(nameChar[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On a format exception, the partial result built so far is returned.
            e.printStackTrace();
        }
        return pinyinName;
    }

    public static String letter(String pinYin, String def) {
        // A null or empty fallback becomes "#".
        if (isEmpty(def)) {
            def = "#";
        }

        // Only the first character of the input is kept.
        pinYin = "" + pinYin.charAt(0);

        pinYin = pinYin.toUpperCase(Locale.ENGLISH);
        // For a one-character string, hashCode equals the char value, so this checks that the
        // character lies between 'A' and 'Z': "zhang" gives "Z", while "1abc" gives "1", which is
        // out of range and becomes the fallback.
        if (pinYin.hashCode() < "A".hashCode() || pinYin.hashCode() > "Z".hashCode()) {
            pinYin = def;
        }
        return pinYin;
    }

    public static String letter(String pinYin) {
        // Passing null makes the fallback "#".
        return letter(pinYin, null);
    }
}
