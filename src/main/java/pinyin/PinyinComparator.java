package pinyin;

import com.raltetix.news.yuanherb.memberCenter.beans.CountryCodeMobel;

import java.util.Comparator;

/**
 * Orders countries by their index letter A–Z with "#" (names not starting with a letter) last, and
 * by the pinyin of the name within one letter.
 */
public class PinyinComparator implements Comparator<CountryCodeMobel> {

    @Override
    public int compare(CountryCodeMobel o1, CountryCodeMobel o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (!l1.equals(l2)) {
            if ("#".equals(l1)) {
                return 1;
            }
            if ("#".equals(l2)) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        PinyinConverter pinyin = PinyinConverter.getInstance();
        return pinyin.toPinyin(o1.getCountry()).compareTo(pinyin.toPinyin(o2.getCountry()));
    }
}
