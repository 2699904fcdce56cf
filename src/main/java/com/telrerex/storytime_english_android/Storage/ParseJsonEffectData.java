/*
 * Mutable record of one effect button: its image name, position and size as strings, an optional
 * BtnAction, and a page number shared by every instance.
 */
package com.telrerex.storytime_english_android.Storage;

public class ParseJsonEffectData {
   /**
    * These start as empty strings, so getters return "" rather than null before any setter runs.
    * Callers must parse them into numbers themselves.
    */
   String ImageName ="";
   String xPosition="";
   String yPosition = "";
   String buttonHeight = "";
   String buttonWidth = "";
   /**
    * Static, so setting it through any instance or through the class changes the value that every
    * instance sees.
    */
   public static String pageNum;
   public BtnAction btnAction;


    public BtnAction getBtnAction() {
        return btnAction;
    }

    public void setBtnAction(BtnAction btnAction) {
        this.btnAction = btnAction;
    }

    public static String getPageNum() {
        return pageNum;
    }

    public static void setPageNum(String pageNum) {
        ParseJsonEffectData.pageNum = pageNum;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getxPosition() {
        return xPosition;
    }

    public void setxPosition(String xPosition) {
        this.xPosition = xPosition;
    }

    public String getyPosition() {
        return yPosition;
    }

    public void setyPosition(String yPosition) {
        this.yPosition = yPosition;
    }

    public String getButtonHeight() {
        return buttonHeight;
    }

    public void setButtonHeight(String buttonHeight) {
        this.buttonHeight = buttonHeight;
    }

    public String getButtonWidth() {
        return buttonWidth;
    }

    public void setButtonWidth(String buttonWidth) {
        this.buttonWidth = buttonWidth;
    }
}
