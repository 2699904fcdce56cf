/*
 * Mutable settings bag for one story: its identifiers, string pieces for each asset type grouped
 * as prefix, order and suffix, a page-0 button flag, and the next and previous button transition
 * and position objects. Every field starts null. Each getter returns whatever its setter last
 * stored, with no parsing or validation.
 */
package com.telrerex.storytime_english_android.Storage;

public class StoryControllerVariableStorage {
    /**
     * Page count is kept as text. A caller that needs a number must parse it and also handle the
     * null left when it was never set.
     */
    String storyID = null;
    String storyName = null;
    String pageCount = null;

    /**
     * Background images, effects JSON, background audio and text timing JSON each have prefix,
     * order and suffix strings. Nothing here combines them, so any assembly of names happens in
     * the caller.
     */
    String bgImagePrefix = null;
    String bgImageSuffix = null;
    String bgImageOrder = null;

    String effectsJsonPrefix = null;
    String effectsJsonOrder = null;
    String effectsJsonSuffix = null;

    String bgAudioOrder = null;
    String bgAudioPrefix = null;
    String bgAudioSuffix = null;

    /**
     * Text audio has only a prefix and a suffix, with no order field or accessor, unlike the other
     * asset groups.
     */
    String textAudioPrefix = null;
    String textAudioSuffix = null;

    String textTimingJsonPrefix = null;
    String textTimingJsonOrder = null;
    String textTimingJsonSuffix = null;

    /**
     * A string rather than a boolean, so its meaning depends on how the caller compares the stored
     * text. It stays null until set.
     */
    String needsDefaultButtonsInPage0 = null;

    /**
     * These four objects are public and also have accessors. Direct writes and setter calls change
     * the same field, so each path sees the other's changes.
     */
    public NextBtnTransition nextBtnTrns = null;
    public PreviousBtnTransition prevBtnTrns = null;

    public NextBtnPosition nextBtnPos = null;
    public PreveiousBtnPosition prevBtnPos = null;



    /**
     * Returns the stored reference itself, so a change to its iPhone field is seen by everyone
     * holding this storage object.
     */
    public NextBtnPosition getNextBtnPos() {
        return nextBtnPos;
    }

    public void setNextBtnPos(NextBtnPosition nextBtnPos) {
        this.nextBtnPos = nextBtnPos;
    }

    public PreveiousBtnPosition getPrevBtnPos() {
        return prevBtnPos;
    }

    public void setPrevBtnPos(PreveiousBtnPosition prevBtnPos) {
        this.prevBtnPos = prevBtnPos;
    }

    /**
     * Returns the stored transition or null. No default transition is created here.
     */
    public NextBtnTransition getNextBtnTrns() {
        return nextBtnTrns;
    }

    public void setNextBtnTrns(NextBtnTransition nextBtnTrns) {
        this.nextBtnTrns = nextBtnTrns;
    }

    public PreviousBtnTransition getPrevBtnTrns() {
        return prevBtnTrns;
    }

    public void setPrevBtnTrns(PreviousBtnTransition prevBtnTrns) {
        this.prevBtnTrns = prevBtnTrns;
    }

    public String getStoryID() {
        return storyID;
    }

    public void setStoryID(String storyID) {
        this.storyID = storyID;
    }

    public String getStoryName() {
        return storyName;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getBgImagePrefix() {
        return bgImagePrefix;
    }

    public void setBgImagePrefix(String bgImagePrefix) {
        this.bgImagePrefix = bgImagePrefix;
    }

    public String getBgImageSuffix() {
        return bgImageSuffix;
    }

    public void setBgImageSuffix(String bgImageSuffix) {
        this.bgImageSuffix = bgImageSuffix;
    }

    public String getBgImageOrder() {
        return bgImageOrder;
    }

    public void setBgImageOrder(String bgImageOrder) {
        this.bgImageOrder = bgImageOrder;
    }

    public String getEffectsJsonPrefix() {
        return effectsJsonPrefix;
    }

    public void setEffectsJsonPrefix(String effectsJsonPrefix) {
        this.effectsJsonPrefix = effectsJsonPrefix;
    }

    public String getEffectsJsonOrder() {
        return effectsJsonOrder;
    }

    public void setEffectsJsonOrder(String effectsJsonOrder) {
        this.effectsJsonOrder = effectsJsonOrder;
    }

    public String getEffectsJsonSuffix() {
        return effectsJsonSuffix;
    }

    public void setEffectsJsonSuffix(String effectsJsonSuffix) {
        this.effectsJsonSuffix = effectsJsonSuffix;
    }

    public String getBgAudioOrder() {
        return bgAudioOrder;
    }

    public void setBgAudioOrder(String bgAudioOrder) {
        this.bgAudioOrder = bgAudioOrder;
    }

    public String getBgAudioPrefix() {
        return bgAudioPrefix;
    }

    public void setBgAudioPrefix(String bgAudioPrefix) {
        this.bgAudioPrefix = bgAudioPrefix;
    }

    public String getBgAudioSuffix() {
        return bgAudioSuffix;
    }

    public void setBgAudioSuffix(String bgAudioSuffix) {
        this.bgAudioSuffix = bgAudioSuffix;
    }

    public String getTextAudioPrefix() {
        return textAudioPrefix;
    }

    public void setTextAudioPrefix(String textAudioPrefix) {
        this.textAudioPrefix = textAudioPrefix;
    }

    public String getTextAudioSuffix() {
        return textAudioSuffix;
    }

    public void setTextAudioSuffix(String textAudioSuffix) {
        this.textAudioSuffix = textAudioSuffix;
    }

    public String getTextTimingJsonPrefix() {
        return textTimingJsonPrefix;
    }

    public void setTextTimingJsonPrefix(String textTimingJsonPrefix) {
        this.textTimingJsonPrefix = textTimingJsonPrefix;
    }

    public String getTextTimingJsonOrder() {
        return textTimingJsonOrder;
    }

    public void setTextTimingJsonOrder(String textTimingJsonOrder) {
        this.textTimingJsonOrder = textTimingJsonOrder;
    }

    public String getTextTimingJsonSuffix() {
        return textTimingJsonSuffix;
    }

    public void setTextTimingJsonSuffix(String textTimingJsonSuffix) {
        this.textTimingJsonSuffix = textTimingJsonSuffix;
    }

    /**
     * Returns null until setNeedsDefaultButtonsInPage0 runs, so calling equals on the result
     * before then throws NullPointerException.
     */
    public String getNeedsDefaultButtonsInPage0() {
        return needsDefaultButtonsInPage0;
    }

    public void setNeedsDefaultButtonsInPage0(String needsDefaultButtonsInPage0) {
        this.needsDefaultButtonsInPage0 = needsDefaultButtonsInPage0;
    }
}
