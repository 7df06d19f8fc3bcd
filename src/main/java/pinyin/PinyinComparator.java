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
        String sortLetters1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String sortLetters2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (!sortLetters1.equals(sortLetters2)) {
            if ("#".equals(sortLetters1)) {
                return 1;
            }
            if ("#".equals(sortLetters2)) {
                return -1;
            }
            return sortLetters1.compareTo(sortLetters2);
        }
        PinyinConverter pinyin = PinyinConverter.getInstance();
        return pinyin.toPinyin(o1.getCountry()).compareTo(pinyin.toPinyin(o2.getCountry()));
    }
}
