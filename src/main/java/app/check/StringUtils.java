package app.check;

public class StringUtils {
    public static boolean isBlank(String str) {
        // Null, "" and whitespace-only strings are blank; trim removes characters up to U+0020.
        return isEmpty(str) || str.trim().length() == 0;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Compares characters in order, so a String and a StringBuilder with the same text are equal;
     * null equals only null.
     */
    public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        } else if (cs1 != null && cs2 != null) {
            int length;
            if ((length = cs1.length()) == cs2.length()) {
                // When both are Strings, String.equals is used instead of the loop.
                if ((cs1 instanceof String) && (cs2 instanceof String)) {
                    return cs1.equals(cs2);
                } else {
                    for (int i = 0; i < length; ++i) {
                        if (cs1.charAt(i) != cs2.charAt(i)) {
                            return false;
                        }
                    }
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Returns the string representation of the {@code object} argument.
     *
     * @param object object
     * @return if the argument is {@code null}, then a string equal to
     * {@code ""}; otherwise, the value of
     * {@code object.toString()} is returned.
     */
    public static String toStringOrEmpty(Object object) {
        return (object == null) ? "" : object.toString();
    }

    /**
     * @param src   字符串
     * @param limit 字符串长度阈值
     * @param left  截断时追加的字符串
     * @param right 末尾追加的字符串
     * @return 如果字符串超出limit长度，则截取前limit个字符并拼接上left和right；其他的情况直接拼接right返回。
     */
    public static String truncate(String src, int limit, String left, String right) {
        StringBuilder sb = new StringBuilder();
        if (src.length() > limit) {
            sb.append(src.substring(0, limit));
            sb.append(left);
            sb.append(right);
        } else {
            sb.append(src);
            sb.append(right);
        }
        return sb.toString();
    }
}
