package com.selrorex.textrecognition.fragments_camera.filters.model;

/**
 * One language of the OCR/translation lists: display name, Tesseract code (e.g. "eng", the name of
 * its .traineddata file), two-letter ISO code (e.g. "en", for translation and speech), download URL
 * and flag drawable.
 */
public class LanguageItem {

    private final String name;
    private final String code;
    private final String codeLanguage;
    private final String url;
    /**
     * A drawable resource id.
     */
    private final int flag;

    /**
     * All fields are final, so an item never changes after construction.
     */
    public LanguageItem(String name, String code, String codeLanguage, String url, int flag) {
        this.name = name;
        this.code = code;
        this.codeLanguage = codeLanguage;
        this.url = url;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCodeLanguage() {
        return codeLanguage;
    }

    public int getFlag() {
        return flag;
    }
}
