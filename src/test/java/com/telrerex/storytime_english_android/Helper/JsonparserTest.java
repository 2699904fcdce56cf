/*
 * Robolectric tests of Jsonparser's three parsers on inline JSON: story controller, per-page
 * button objects and story word groups. Values come back as text whether the JSON holds a number
 * or a string, and a missing key gives "" or a default. A structural error ends parsing and keeps
 * only the entries parsed before it. pageNum, audioName and fileType are static fields that each
 * parse overwrites.
 */
package com.telrerex.storytime_english_android.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrerex.storytime_english_android.Storage.ParseJsonEffectData;
import com.telrerex.storytime_english_android.Storage.ParseStoryJsonData;
import com.telrerex.storytime_english_android.Storage.StoryControllerVariableStorage;
import com.telrerex.storytime_english_android.Storage.StoryWords;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonparserTest {

    /**
     * pageCount is a number, the two durations mix a number and a string, and button positions sit
     * under an "iPad" key.
     */
    private static final String CONTROLLER = "{\"storyID\":\"101\",\"storyName\":\"The Sleepy Moon\",\"pageCount\":12,"
            + "\"bgImageOrder\":\"00,01\",\"needsDefaultButtonsInPage0\":false,"
            + "\"prevBtnTransition\":{\"name\":\"flip\",\"duration\":0.5},"
            + "\"nextBtnTransition\":{\"name\":\"curl\",\"duration\":\"1.0\"},"
            + "\"prevBtnPosition\":{\"iPad\":[60,708]},\"nextBtnPosition\":{\"iPad\":[964,709]}}";

    private static Jsonparser parser(String json) {
        return new Jsonparser(json, RuntimeEnvironment.getApplication());
    }

    @Test
    public void controllerJsonKeepsValuesAsTextWithEachButtonsTransition() {
        ArrayList<StoryControllerVariableStorage> list = parser(CONTROLLER).parseStroryControllerJson();

        assertEquals(1, list.size());
        StoryControllerVariableStorage c = list.get(0);
        assertEquals("101", c.getStoryID());
        assertEquals("The Sleepy Moon", c.getStoryName());
        // The JSON number 12 is returned as the text "12".
        assertEquals("12", c.getPageCount());
        assertEquals("00,01", c.getBgImageOrder());
        assertEquals("false", c.getNeedsDefaultButtonsInPage0());
        assertEquals("", c.getBgAudioPrefix()); // absent key
        assertEquals("flip", c.prevBtnTrns.getName());
        // The duration is given as the number 0.5 and the string "1.0", and both come back as
        // text.
        assertEquals("0.5", c.prevBtnTrns.getDuration());
        assertEquals("curl", c.nextBtnTrns.getName());
        assertEquals("1.0", c.nextBtnTrns.getDuration());
        // Positions under "iPad" are read into the iPhone field, the first array entry as first
        // position and the second as second.
        assertEquals("60", c.prevBtnPos.iPhone.getFirstPos());
        assertEquals("708", c.prevBtnPos.iPhone.getSecondPos());
        assertEquals("964", c.nextBtnPos.iPhone.getFirstPos());
        assertEquals("709", c.nextBtnPos.iPhone.getSecondPos());
    }

    @Test
    public void controllerJsonWithMissingOrShortPositionGivesEmptyList() {
        // Each variant removes something the controller parser needs: the next button's position,
        // the second coordinate, or the iPad key.
        String noNextPosition = CONTROLLER.replace(",\"nextBtnPosition\":{\"iPad\":[964,709]}", "");
        String oneEntry = CONTROLLER.replace("[60,708]", "[60]");
        String noIpad = CONTROLLER.replace("{\"iPad\":[964,709]}", "{}");

        // Each variant yields an empty list rather than a partial entry or an exception.
        assertTrue(parser(noNextPosition).parseStroryControllerJson().isEmpty());
        assertTrue(parser(oneEntry).parseStroryControllerJson().isEmpty());
        assertTrue(parser(noIpad).parseStroryControllerJson().isEmpty());
    }

    @Test
    public void buttonPositionReadsDescOrNaForEachObject() {
        // Four objects: a full button, an action without btnInfo, no actions, and an empty actions
        // array.
        String json = "{\"pageNum\":\"0\",\"objects\":["
                + "{\"properties\":{\"imageName\":\"Btn-ReadItToMe-1.png\",\"x\":362,\"y\":\"600\",\"width\":\"180\",\"height\":\"60\"},"
                + "\"actions\":[{\"btnInfo\":{\"btnDesc\":\"readToMe\"}}]},"
                + "{\"properties\":{\"imageName\":\"b.png\"},\"actions\":[{\"other\":1}]},"
                + "{\"properties\":{\"imageName\":\"c.png\"}},"
                + "{\"properties\":{\"imageName\":\"d.png\"},\"actions\":[]}]}";

        ArrayList<ParseJsonEffectData> list = parser(json).parseButtonPosition();

        // pageNum is static, so it is read from the class rather than from an entry.
        assertEquals("0", ParseJsonEffectData.pageNum);
        assertEquals(4, list.size());
        ParseJsonEffectData first = list.get(0);
        assertEquals("Btn-ReadItToMe-1.png", first.getImageName());
        // x is the number 362 and y the string "600", and both come back as text.
        assertEquals("362", first.getxPosition());
        assertEquals("600", first.getyPosition());
        assertEquals("180", first.getButtonWidth());
        assertEquals("60", first.getButtonHeight());
        assertEquals("readToMe", first.btnAction.btnInfo.getDesc());
        assertEquals("NA", list.get(1).btnAction.btnInfo.getDesc()); // action without btnInfo
        assertEquals("NA", list.get(2).btnAction.btnInfo.getDesc()); // no actions
        assertEquals("NA", list.get(3).btnAction.btnInfo.getDesc()); // empty actions
        // An object with no x in its properties gets "".
        assertEquals("", list.get(1).getxPosition());
    }

    @Test
    public void buttonPositionWithoutObjectsOrWithBadObjectKeepsWhatParsed() {
        // Seeding "old" shows that the page number is overwritten even when no objects are parsed.
        ParseJsonEffectData.pageNum = "old";
        assertTrue(parser("{\"pageNum\":\"5\"}").parseButtonPosition().isEmpty());
        assertEquals("5", ParseJsonEffectData.pageNum);

        String badSecond = "{\"pageNum\":\"6\",\"objects\":[{\"properties\":{\"imageName\":\"a.png\"}},{\"noProperties\":1}]}";
        // The second object has no properties, so parsing stops there and only the first object is
        // kept.
        ArrayList<ParseJsonEffectData> list = parser(badSecond).parseButtonPosition();
        assertEquals(1, list.size());
        assertEquals("a.png", list.get(0).getImageName());
    }

    @Test
    public void storyDataKeepsGroupsAndWordsInOrder() {
        // The second group has only an empty labelTTF, with no colours or words.
        String json = "{\"audio\":\"1\",\"fileType\":\"mp3\",\"groups\":["
                + "{\"color\":\"0,0,0\",\"highlightcolor\":\"255,0,0\","
                + "\"labelTTF\":{\"fontSize\":16,\"fontName\":\"KB\",\"fontFileName\":\"KB.ttf\"},\"words\":["
                + "{\"x\":\"120\",\"y\":\"600\",\"width\":\"50\",\"height\":\"24\",\"begin\":\"0.0\",\"end\":\"0.4\",\"text\":\"The\",\"angle\":\"0\"},"
                + "{\"x\":\"182\",\"begin\":0.4,\"end\":\"0.8\",\"text\":\"moon\"}]},"
                + "{\"labelTTF\":{}}]}";

        ArrayList<ParseStoryJsonData> groups = parser(json).parseStoryData();

        // audioName and fileType are static fields set from the top-level keys.
        assertEquals("1", ParseStoryJsonData.audioName);
        assertEquals("mp3", ParseStoryJsonData.fileType);
        assertEquals(2, groups.size());
        ParseStoryJsonData first = groups.get(0);
        assertEquals("0,0,0", first.getColor());
        assertEquals("255,0,0", first.getHeilightColor());
        assertEquals("16", first.getFontSize());
        assertEquals("KB.ttf", first.getFontFileName());
        StoryWords[] words = first.getStWords();
        assertEquals(2, words.length);
        assertEquals("The", words[0].getText());
        assertEquals("120", words[0].getxAxis());
        assertEquals("0.4", words[0].getEnd());
        assertEquals("moon", words[1].getText());
        // begin is the number 0.4 and comes back as "0.4"; the second word has no angle, so it
        // gets "".
        assertEquals("0.4", words[1].getBegin());
        assertEquals("", words[1].getAngle());
        // Second group: no words, colours and font fall back to their defaults.
        assertEquals(0, groups.get(1).getStWords().length);
        assertEquals("aaa", groups.get(1).getColor());
        assertEquals("a", groups.get(1).getHeilightColor());
        assertEquals("", groups.get(1).getFontName());
    }

    @Test
    public void storyDataWithoutGroupsOrWithBadLaterGroupKeepsEarlierGroups() {
        assertTrue(parser("{\"audio\":\"1\"}").parseStoryData().isEmpty());

        // The middle group has no labelTTF, so parsing stops there. The valid third group is
        // dropped too, leaving only g1.
        String badMiddle = "{\"groups\":[{\"color\":\"g1\",\"labelTTF\":{}},{\"color\":\"bad\"},{\"color\":\"g3\",\"labelTTF\":{}}]}";
        ArrayList<ParseStoryJsonData> groups = parser(badMiddle).parseStoryData();
        assertEquals(1, groups.size());
        assertEquals("g1", groups.get(0).getColor());
    }
}
