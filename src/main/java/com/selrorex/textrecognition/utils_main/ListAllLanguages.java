/*
 * Supplies a lazily built, process-wide list of language entries for the app to show and look up.
 * The first call to any of the four public methods fills the static list through prepareList.
 * prepareList adds the entries and then sorts them so English comes first and the rest follow by
 * display name. Later calls reuse that same list. Callers then reach entries by position, find a
 * position from a language code, or copy out the codes alone in the same sorted order.
 */
package com.selrorex.textrecognition.utils_main;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.filters.model.LanguageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListAllLanguages {

    /**
     * Stays null until prepareList runs; after that it holds the one sorted list shared by every
     * caller, and nothing here sets it back to null.
     */
    private static ArrayList<LanguageItem> list = null;

    /**
     * Returns the cached list itself, not a copy, so any change a caller makes to it, such as
     * adding or removing an entry, is seen by every later call, including the position lookups
     * below.
     */
    public static ArrayList<LanguageItem> getList(){
        if(list == null ){
            prepareList();
        }
        return list;
    }

    /**
     * Replaces the static field with a fresh list each time it runs; the getters call it only
     * while the field is null, so in normal use it runs once.
     */
    private static void prepareList(){
        list = new ArrayList<LanguageItem>();
        // Each entry takes a display name, two code strings, a fourth string argument and a
        // drawable id; the fourth string is non-empty only for English, German, Italian, Korean
        // and Russian, and several entries share one drawable, such as ic_india or ic_france. The
        // order of these calls does not matter, because the list is sorted afterwards.
        list.add(new LanguageItem("English", "eng", "en", "https://github.com/tesseract-ocr/tessdata/raw/master/eng.traineddata", R.drawable.ic_united_states));
        list.add(new LanguageItem("Afrikaans", "afr", "af","", R.drawable.ic_south_africa));
        list.add(new LanguageItem("Amharic", "amh", "am","", R.drawable.ic_ethiopia));
        list.add(new LanguageItem("Arabic", "ara", "ar","", R.drawable.ic_egypt));
        list.add(new LanguageItem("Assamese", "asm", "as","", R.drawable.ic_india));
        list.add(new LanguageItem("Azerbaijani", "aze", "az","", R.drawable.ic_azerbaijan));
        list.add(new LanguageItem("Belarusian", "bel", "be","", R.drawable.ic_belarus));
        list.add(new LanguageItem("Bengali", "ben", "bn","", R.drawable.ic_india));
        list.add(new LanguageItem("Tibetan", "bod", "bo","", R.drawable.ic_tibet));
        list.add(new LanguageItem("Bosnian", "bos", "bs","", R.drawable.ic_bosnia_and_herzegovina));
        list.add(new LanguageItem("Breton", "bre", "br","", R.drawable.ic_france));
        list.add(new LanguageItem("Bulgarian", "bul", "bg","", R.drawable.ic_bulgaria));
        list.add(new LanguageItem("Catalan", "cat", "ca","", R.drawable.ic_andorra));
        list.add(new LanguageItem("Czech", "ces", "cs","", R.drawable.ic_czech_republic));
        list.add(new LanguageItem("Chinese", "chi_sim", "zh","", R.drawable.ic_china));
        list.add(new LanguageItem("Corsican", "cos", "co","", R.drawable.ic_corsica));
        list.add(new LanguageItem("Welsh", "cym", "cy","", R.drawable.ic_wales));
        list.add(new LanguageItem("Danish", "dan", "da","", R.drawable.ic_denmark));
        list.add(new LanguageItem("German", "deu", "de", "https://github.com/tesseract-ocr/tessdata/raw/master/deu.traineddata", R.drawable.ic_germany));
        list.add(new LanguageItem("Dhivehi", "div", "dv","", R.drawable.ic_maldives));
        list.add(new LanguageItem("Dzongkha", "dzo", "dz","", R.drawable.ic_bhutan));
        list.add(new LanguageItem("Greek", "ell", "el","", R.drawable.ic_greece));
        list.add(new LanguageItem("Esperanto", "epo", "eo","", R.drawable.ic_esperanto));
        list.add(new LanguageItem("Estonian", "est", "et","", R.drawable.ic_estonia));
        list.add(new LanguageItem("Basque", "eus", "eu","", R.drawable.ic_basque));
        list.add(new LanguageItem("Faroese", "fao", "fo","", R.drawable.ic_denmark));
        list.add(new LanguageItem("Persian", "fas", "fa","", R.drawable.ic_iran));
        list.add(new LanguageItem("Finnish", "fin", "fi","", R.drawable.ic_finland));
        list.add(new LanguageItem("French", "fra", "fr", "", R.drawable.ic_france));
        list.add(new LanguageItem("Western Frisian", "fry", "fy","", R.drawable.ic_netherlands));
        list.add(new LanguageItem("Gaelic", "gla", "gd","", R.drawable.ic_ireland));
        list.add(new LanguageItem("Irish", "gle", "ga","", R.drawable.ic_ireland));
        list.add(new LanguageItem("Galician", "glg", "gl","", R.drawable.ic_spain));
        list.add(new LanguageItem("Gujarati", "guj", "gu","", R.drawable.ic_india));
        list.add(new LanguageItem("Haitian", "hat", "ht","", R.drawable.ic_haiti));
        list.add(new LanguageItem("Hebrew", "heb", "he","", R.drawable.ic_israel));
        list.add(new LanguageItem("Hindi", "hin", "hi","", R.drawable.ic_india));
        list.add(new LanguageItem("Croatian", "hrv", "hr","", R.drawable.ic_croatia));
        list.add(new LanguageItem("Hungarian", "hun", "hu","", R.drawable.ic_hungary));
        list.add(new LanguageItem("Armenian", "hye", "hy","", R.drawable.ic_armenia));
        list.add(new LanguageItem("Inuktitut", "iku", "iu","", R.drawable.ic_canada));
        list.add(new LanguageItem("Indonesian", "ind", "id","", R.drawable.ic_indonesia));
        list.add(new LanguageItem("Icelandic", "isl", "is","", R.drawable.ic_iceland));
        list.add(new LanguageItem("Italian", "ita", "it", "https://github.com/tesseract-ocr/tessdata/raw/master/ita.traineddata",R.drawable.ic_italy));
        list.add(new LanguageItem("Javanese", "jav", "jv","", R.drawable.ic_indonesia));
        list.add(new LanguageItem("Japanese", "jpn", "ja","", R.drawable.ic_japan));
        list.add(new LanguageItem("Kannada", "kan", "kn","", R.drawable.ic_india));
        list.add(new LanguageItem("Georgian", "kat", "ka","", R.drawable.ic_georgia));
        list.add(new LanguageItem("Kazakh", "kaz", "kk","", R.drawable.ic_kazakhstan));
        list.add(new LanguageItem("Central Khmer", "khm", "km","", R.drawable.ic_cambodia));
        list.add(new LanguageItem("Kirghiz", "kir", "ky","", R.drawable.ic_kyrgyzstan));
        list.add(new LanguageItem("Kurmanji", "kmr", "ku","", R.drawable.ic_turkey));
        list.add(new LanguageItem("Korean", "kor", "ko", "https://github.com/tesseract-ocr/tessdata/raw/master/kor.traineddata", R.drawable.ic_korea));
        list.add(new LanguageItem("Lao", "lao", "lo","", R.drawable.ic_laos));
        list.add(new LanguageItem("Latin", "lat", "la","", R.drawable.ic_vatican_city));
        list.add(new LanguageItem("Latvian", "lav", "lv","", R.drawable.ic_latvia));
        list.add(new LanguageItem("Lithuanian", "lit", "lt","", R.drawable.ic_lithuania));
        list.add(new LanguageItem("Luxembourgish", "ltz", "lb","", R.drawable.ic_luxembourg));
        list.add(new LanguageItem("Malayalam", "mal", "ml","", R.drawable.ic_india));
        list.add(new LanguageItem("Marathi", "mar", "mr","", R.drawable.ic_india));
        list.add(new LanguageItem("Macedonian", "mkd", "mk","", R.drawable.ic_macedonia));
        list.add(new LanguageItem("Maltese", "mlt", "mt","", R.drawable.ic_malta));
        list.add(new LanguageItem("Mongolian", "mon", "mn","", R.drawable.ic_mongolia));
        list.add(new LanguageItem("Maori", "mri", "mi","", R.drawable.ic_new_zealand));
        list.add(new LanguageItem("Malay", "msa", "ms","", R.drawable.ic_brunei));
        list.add(new LanguageItem("Burmese", "mya", "my","", R.drawable.ic_myanmar));
        list.add(new LanguageItem("Nepali", "nep", "ne","", R.drawable.ic_nepal));
        list.add(new LanguageItem("Dutch", "nld", "nl","", R.drawable.ic_belgium));
        list.add(new LanguageItem("Norwegian", "nor", "no","", R.drawable.ic_norway));
        list.add(new LanguageItem("Occitan", "oci", "oc","", R.drawable.ic_france));
        list.add(new LanguageItem("Oriya", "ori", "or","", R.drawable.ic_india));
        list.add(new LanguageItem("Panjabi", "pan", "pa","", R.drawable.ic_india));
        list.add(new LanguageItem("Polish", "pol", "pl","", R.drawable.ic_poland));
        list.add(new LanguageItem("Portuguese", "por", "pt","", R.drawable.ic_portugal));
        list.add(new LanguageItem("Pushto", "pus", "ps","", R.drawable.ic_afghanistan));
        list.add(new LanguageItem("Quechua", "que", "qu","", R.drawable.ic_peru));
        list.add(new LanguageItem("Romanian", "ron", "ro","", R.drawable.ic_romania));
        list.add(new LanguageItem("Russian", "rus", "ru", "https://github.com/tesseract-ocr/tessdata/raw/master/rus.traineddata", R.drawable.ic_russia));
        list.add(new LanguageItem("Sanskrit", "san", "sa","", R.drawable.ic_india));
        list.add(new LanguageItem("Sinhala", "sin", "si","", R.drawable.ic_sri_lanka));
        list.add(new LanguageItem("Slovak", "slk", "sk","", R.drawable.ic_slovakia));
        list.add(new LanguageItem("Slovenian", "slv", "sl","", R.drawable.ic_slovenia));
        list.add(new LanguageItem("Sindhi", "snd", "sd","", R.drawable.ic_india));
        list.add(new LanguageItem("Spanish", "spa", "es","", R.drawable.ic_spain));
        list.add(new LanguageItem("Albanian", "sqi", "sq","", R.drawable.ic_albania));
        list.add(new LanguageItem("Serbian", "srp", "sr","", R.drawable.ic_serbia));
        list.add(new LanguageItem("Sundanese", "sun", "su","", R.drawable.ic_indonesia));
        list.add(new LanguageItem("Swahili", "swa", "sw","", R.drawable.ic_tanzania));
        list.add(new LanguageItem("Swedish", "swe", "sv","", R.drawable.ic_sweden));
        list.add(new LanguageItem("Tamil", "tam", "ta","", R.drawable.ic_india));
        list.add(new LanguageItem("Tatar", "tat", "tt","", R.drawable.ic_tatar));
        list.add(new LanguageItem("Telugu", "tel", "te","", R.drawable.ic_india));
        list.add(new LanguageItem("Tajik", "tgk", "tg","", R.drawable.ic_tajikistan));
        list.add(new LanguageItem("Tagalog", "tgl", "tl","", R.drawable.ic_philippines));
        list.add(new LanguageItem("Thai", "tha", "th","", R.drawable.ic_thailand));
        list.add(new LanguageItem("Tigrinya", "tir", "ti","", R.drawable.ic_eritrea));
        list.add(new LanguageItem("Tonga", "ton", "to","", R.drawable.ic_zambia));
        list.add(new LanguageItem("Turkish", "tur", "tr","", R.drawable.ic_turkey));
        list.add(new LanguageItem("Uighur", "uig", "ug","", R.drawable.ic_china));
        list.add(new LanguageItem("Ukrainian", "ukr", "uk","", R.drawable.ic_ukraine));
        list.add(new LanguageItem("Urdu", "urd", "ur","", R.drawable.ic_pakistan));
        list.add(new LanguageItem("Uzbek", "uzb", "uz","", R.drawable.ic_uzbekistan));
        list.add(new LanguageItem("Vietnamese", "vie", "vi","", R.drawable.ic_vietnam));
        list.add(new LanguageItem("Yiddish", "yid", "yi","", R.drawable.ic_israel));
        list.add(new LanguageItem("Yoruba", "yor", "yo","", R.drawable.ic_nigeria));

        // English sorts before every other entry, and all other entries are ordered by display
        // name.
        Collections.sort(list, (first, second) -> {
            // Worked cases: English against German gives Boolean.compare(false, true) = -1, so
            // English sorts first; German against English gives compare(true, false) = 1; English
            // against itself gives 0, which keeps the comparator consistent.
            if ((first.getName().equals("English") || second.getName().equals("English"))) {
                return Boolean.compare(second.getName().equals("English"), first.getName().equals("English"));
            }
            // String.compareTo orders by UTF-16 code units, so it is case-sensitive: "Central
            // Khmer" comes before "Chinese" because 'e' is below 'h', and a name starting in lower
            // case would sort after every capitalised one.
            return first.getName().compareTo(second.getName());
        });

    }

    /**
     * adapterPosition must be between 0 and size minus 1; any other value makes ArrayList.get
     * throw IndexOutOfBoundsException. After the sort, position 0 is English.
     */
    public static LanguageItem getItem(int adapterPosition) {
        if(list == null ){
            prepareList();
        }
        return list.get(adapterPosition);
    }

    /**
     * Returns an index into the sorted list for use with getItem, found by scanning every entry's
     * code.
     */
    public static int getItemHavingCode(String languageDefault_code) {
        if(list == null ){
            prepareList();
        }
        // Starting at 0 means a code that matches no entry, including a null argument, returns 0,
        // which after the sort is English's position, so unknown codes fall back to English.
        int position =0;
        // The loop does not stop at the first match, so the last matching position wins; no two
        // entries share a two-letter code.
        for(int j=0; j<list.size(); j++){
            // String.equals makes the match exact and case-sensitive, so "EN" and "en" count as
            // different codes here.
            if(list.get(j).getCodeLanguage().equals(languageDefault_code)){
                position = j;
            }
        }
        return position;
    }

    /**
     * Builds a new list on every call, so callers may change it freely without touching the cached
     * entries; index k of the result lines up with getItem(k).
     */
    public static List<String> getListLanguageCodeOnly(){
        List<String> listAllLanguages = new ArrayList<>();

        if(list == null ){
            prepareList();
        }
        for(int k=0; k<list.size(); k++){
            // Inserting at index k is the same as appending, because the result already holds
            // exactly k codes when each add runs.
            listAllLanguages.add(k, list.get(k).getCodeLanguage());
        }
        return listAllLanguages;
    }
}
