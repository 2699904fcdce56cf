/*
 * Holds one paragraph of a text-timing file: its colours and font, and its words in stWords. Every
 * value is an unparsed string, so readers split the colours and parse the sizes themselves.
 * audioName and fileType are shared by all instances rather than held per paragraph.
 */
package com.telrerex.storytime_english_android.Storage;

/**
 * One paragraph (group) of a text-timing file. Colours are "r,g,b" strings.
 */
public class ParseStoryJsonData {

    /**
     * Static, so the last parsed timing file sets them for every instance.
     */
    public static String audioName;
    public static String fileType;

    private String color;
    /**
     * The highlight colour uses the same "r,g,b" form as color.
     */
    private String heilightColor;
    /**
     * The font size is text, for example "24", and needs parsing before use.
     */
    private String fontSize;
    private String fontName;
    private String fontFileName;
    /**
     * The words of this paragraph, kept in the order they were set. The array stays null until it
     * is set.
     */
    private StoryWords[] stWords;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getHeilightColor() {
        return heilightColor;
    }

    public void setHeilightColor(String heilightColor) {
        this.heilightColor = heilightColor;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontFileName() {
        return fontFileName;
    }

    public void setFontFileName(String fontFileName) {
        this.fontFileName = fontFileName;
    }

    public StoryWords[] getStWords() {
        return stWords;
    }

    public void setStWords(StoryWords[] stWords) {
        this.stWords = stWords;
    }
}
