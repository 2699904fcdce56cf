/*
 * Turns one JSON text, held in totalJsonContain, into storage objects for three document shapes.
 * The first is a story controller file with asset name parts and the previous and next button
 * settings. The second is a page effects file with positioned images and button descriptions. The
 * third is a text file with word groups and their timing. Each parse method builds its own
 * JSONObject from the same string, so calls can come in any order and more than once. Errors are
 * caught inside, so the returned list holds what was finished before the error. Two methods also
 * write static fields that every instance shares.
 */
package com.telrerex.storytime_english_android.Helper;

import android.content.Context;

import com.telrerex.storytime_english_android.Storage.BtnAction;
import com.telrerex.storytime_english_android.Storage.BtnInfo;
import com.telrerex.storytime_english_android.Storage.IphoneHd;
import com.telrerex.storytime_english_android.Storage.JsonVariablesStorage;
import com.telrerex.storytime_english_android.Storage.NextBtnPosition;
import com.telrerex.storytime_english_android.Storage.NextBtnTransition;
import com.telrerex.storytime_english_android.Storage.ParseJsonEffectData;
import com.telrerex.storytime_english_android.Storage.ParseStoryJsonData;
import com.telrerex.storytime_english_android.Storage.PreveiousBtnPosition;
import com.telrerex.storytime_english_android.Storage.PreviousBtnTransition;
import com.telrerex.storytime_english_android.Storage.StoryControllerVariableStorage;
import com.telrerex.storytime_english_android.Storage.StoryWords;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jsonparser {

    /**
     * The raw JSON text that every parse method reads. It stays empty with the no-argument
     * constructor, and new JSONObject("") throws JSONException, so each method then returns an
     * empty list.
     */
    public String totalJsonContain = "";
    public String totalStories = "";
    ArrayList<JsonVariablesStorage> arraylistJosonStorage;
    Context context;

    /**
     * Leaves the text empty and the storage list and context null, so parsing after this
     * constructor alone yields empty lists.
     */
    public Jsonparser()
    {

    }
    /**
     * Only stores the text; malformed JSON is not detected here but inside whichever parse method
     * runs later.
     */
    public Jsonparser(String totalJsonBuilder,Context context)
    {
        this.totalJsonContain = totalJsonBuilder;
        arraylistJosonStorage = new ArrayList<JsonVariablesStorage>();
        this.context = context;

    }

    //Parsing story controller Json
    public  ArrayList<StoryControllerVariableStorage> parseStroryControllerJson()
    {

        // The returned list holds at most one element: empty when any required part is missing or
        // malformed, one element when every step succeeds.
        ArrayList<StoryControllerVariableStorage> storyControllerVariableStorageArrayList = new ArrayList<StoryControllerVariableStorage>();

        // Filled step by step and added to the list only at the very end, so a half-filled object
        // is never returned.
        StoryControllerVariableStorage controllerVariableStorage = new StoryControllerVariableStorage();

        try
        {
            //JSON Containers
            JSONObject jsonObject = new JSONObject(totalJsonContain);
            //start parsing

            //storyID
            String storyId = jsonObject.has("storyID")==true?jsonObject.getString("storyID"):"";
            // Scalar keys are optional: has() guards each read and an absent key becomes an empty
            // string instead of an exception.
            controllerVariableStorage.setStoryID(storyId);

            //storyName
            String storyName = jsonObject.has("storyName")==true?jsonObject.getString("storyName"):"";
            controllerVariableStorage.setStoryName(storyName);

            //pageCount
            String pageCount = jsonObject.has("pageCount")==true?jsonObject.getString("pageCount"):"";
            controllerVariableStorage.setPageCount(pageCount);

            //bgImagePrefix
            String bgImagePrefix = jsonObject.has("bgImagePrefix")==true?jsonObject.getString("bgImagePrefix"):"";
            controllerVariableStorage.setBgImagePrefix(bgImagePrefix);

            //bgImageSuffix
            String bgImageSuffix = jsonObject.has("bgImageSuffix")==true?jsonObject.getString("bgImageSuffix"):"";
            controllerVariableStorage.setBgImageSuffix(bgImageSuffix);

            //bgImageOrder
            String bgImageOrder = jsonObject.has("bgImageOrder")==true?jsonObject.getString("bgImageOrder"):"";
            controllerVariableStorage.setBgImageOrder(bgImageOrder);

            //effectsJsonPrefix
            String effectsJsonPrefix = jsonObject.has("effectsJsonPrefix")==true?jsonObject.getString("effectsJsonPrefix"):"";
            controllerVariableStorage.setEffectsJsonPrefix(effectsJsonPrefix);

            //effectsJsonOrder
            String effectsJsonOrder = jsonObject.has("effectsJsonOrder")==true?jsonObject.getString("effectsJsonOrder"):"";
            controllerVariableStorage.setEffectsJsonOrder(effectsJsonOrder);

            //effectsJsonSuffix
            String effectsJsonSuffix = jsonObject.has("effectsJsonSuffix")==true?jsonObject.getString("effectsJsonSuffix"):"";
            controllerVariableStorage.setEffectsJsonSuffix(effectsJsonSuffix);

            //bgAudioPrefix
            String bgAudioPrefix = jsonObject.has("bgAudioPrefix")==true?jsonObject.getString("bgAudioPrefix"):"";
            controllerVariableStorage.setBgAudioPrefix(bgAudioPrefix);

            //bgAudioSuffix
            String bgAudioSuffix = jsonObject.has("bgAudioSuffix")==true?jsonObject.getString("bgAudioSuffix"):"";
            controllerVariableStorage.setBgAudioSuffix(bgAudioSuffix);


            //textAudioPrefix
            String textAudioPrefix = jsonObject.has("textAudioPrefix")==true?jsonObject.getString("textAudioPrefix"):"";
            controllerVariableStorage.setTextAudioPrefix(textAudioPrefix);


            //textAudioSuffix
            String textAudioSuffix = jsonObject.has("textAudioSuffix")==true?jsonObject.getString("textAudioSuffix"):"";
            controllerVariableStorage.setTextAudioSuffix(textAudioSuffix);


            //textTimingJsonPrefix
            String textTimingJsonPrefix = jsonObject.has("textTimingJsonPrefix")==true?jsonObject.getString("textTimingJsonPrefix"):"";
            controllerVariableStorage.setTextTimingJsonPrefix(textTimingJsonPrefix);


            //textTimingJsonOrder
            String textTimingJsonOrder = jsonObject.has("textTimingJsonOrder")==true?jsonObject.getString("textTimingJsonOrder"):"";
            controllerVariableStorage.setTextTimingJsonOrder(textTimingJsonOrder);


            //textTimingJsonSuffix
            String textTimingJsonSuffix = jsonObject.has("textTimingJsonSuffix")==true?jsonObject.getString("textTimingJsonSuffix"):"";
            controllerVariableStorage.setTextTimingJsonSuffix(textTimingJsonSuffix);


            //needsDefaultButtonsInPage0
            String needsDefaultButtonsInPage0 = jsonObject.has("needsDefaultButtonsInPage0")==true?jsonObject.getString("needsDefaultButtonsInPage0"):"";
            controllerVariableStorage.setNeedsDefaultButtonsInPage0(needsDefaultButtonsInPage0);


            //Next Btn Trans
            JSONObject nextBtnTransitionObject = jsonObject.getJSONObject("nextBtnTransition");

            //Initialize nextBtnTrns object
            controllerVariableStorage.nextBtnTrns = new NextBtnTransition();

            //Next btn trans name
            String nextBtnTransName = nextBtnTransitionObject.has("name")==true?nextBtnTransitionObject.getString("name"):"";
            controllerVariableStorage.nextBtnTrns.setName(nextBtnTransName);
            //Next btn trans duration
            String nextBtnTransDuration = nextBtnTransitionObject.has("duration")==true?nextBtnTransitionObject.getString("duration"):"";
            controllerVariableStorage.nextBtnTrns.setDuration(nextBtnTransDuration);



            //Previous Btn Trans
            JSONObject previousBtnTransitionObject = jsonObject.getJSONObject("prevBtnTransition");

            //previous btn trans
            controllerVariableStorage.prevBtnTrns = new PreviousBtnTransition();

            //Previous btn trans name
            String prevBtnTransName = previousBtnTransitionObject.has("name")==true?previousBtnTransitionObject.getString("name"):"";
            controllerVariableStorage.prevBtnTrns.setName(prevBtnTransName);
            //Previous btn trans duration
            String prevBtnTransDuration = previousBtnTransitionObject.has("duration")==true?previousBtnTransitionObject.getString("duration"):"";
            controllerVariableStorage.prevBtnTrns.setDuration(prevBtnTransDuration);



            //Previous Btn Pos
            JSONObject previousBtnPosition = jsonObject.getJSONObject("prevBtnPosition");

            //iPadPos
            String iPadPos = previousBtnPosition.has("iPad")==true?previousBtnPosition.getString("iPad"):"[]";
            // The iPad value is fetched as text and reparsed as a JSONArray. The "[]" default
            // makes an absent key an empty array, so getString(0) then throws and the result is
            // empty.
            JSONArray prevBtnPosition_json_array = new JSONArray(iPadPos);


            //Previous Btn Pos storage
            controllerVariableStorage.prevBtnPos = new PreveiousBtnPosition();
            //iPhone position
            controllerVariableStorage.prevBtnPos.iPhone= new IphoneHd();

            // The iPad pair is stored in the iPhone holder: element 0 becomes the first position
            // and element 1 the second, e.g. ["100","200"] gives firstPos "100" and secondPos
            // "200". Fewer than two elements throws.
            String ipadFirstPos = prevBtnPosition_json_array.getString(0);
            controllerVariableStorage.prevBtnPos.iPhone.setFirstPos(ipadFirstPos);


            String ipadSecPos = prevBtnPosition_json_array.getString(1);
            controllerVariableStorage.prevBtnPos.iPhone.setSecondPos(ipadSecPos);



            //Next Btn Pos
            JSONObject nextBtnPosition = jsonObject.getJSONObject("nextBtnPosition");

            //iPadPos
            String iPadPosNext = nextBtnPosition.has("iPad")==true?nextBtnPosition.getString("iPad"):"[]";
            JSONArray nextBtnPositiionJsonArray = new JSONArray(iPadPosNext);


            //Next Btn Pos storage
            controllerVariableStorage.nextBtnPos = new NextBtnPosition();
            //iPhone position
            controllerVariableStorage.nextBtnPos.iPhone= new IphoneHd();

            // Same two-element rule as the previous button: element 0 is the first position and
            // element 1 the second; a shorter array ends parsing with an empty result.
            String ipadFirsPos = nextBtnPositiionJsonArray.getString(0);
            controllerVariableStorage.nextBtnPos.iPhone.setFirstPos(ipadFirsPos);


            String ipad =nextBtnPositiionJsonArray.getString(1);
            controllerVariableStorage.nextBtnPos.iPhone.setSecondPos(ipad);
            // Reached only when every required object and both position pairs were read.
            storyControllerVariableStorageArrayList.add(controllerVariableStorage);
        }
        catch (JSONException e)
        {
            // Only JSONException is caught; the trace is printed and the list, still empty, is
            // returned.
            e.printStackTrace();
        }
        return storyControllerVariableStorageArrayList;
    }

    //Parse Story effect pos
    public ArrayList<ParseJsonEffectData> parseButtonPosition()
    {

        // Collects one entry per element of the "objects" array, in array order.
        ArrayList<ParseJsonEffectData> arrayList = new ArrayList<ParseJsonEffectData>();
        try
        {
            //JSON Containers
            JSONObject jsonObject = new JSONObject(totalJsonContain);
            //pageNumber
            String pageNumber = jsonObject.has("pageNum")==true?jsonObject.getString("pageNum"):"";
            // pageNum is static, so it is shared by all ParseJsonEffectData instances and each
            // call overwrites the page number left by the previous one.
            ParseJsonEffectData.pageNum = pageNumber;
            //objects
            String groupString = jsonObject.has("objects")==true?jsonObject.getString("objects"):"";
            // A missing "objects" key gives the empty-string default, which new JSONArray rejects,
            // so the method returns an empty list.
            JSONArray objectJsonArray= new JSONArray(groupString);
            //obtain each objects
            for (int i = 0; i < objectJsonArray.length(); i++)
            {
                //obtain each array in objects
                JSONObject eachObjects =  objectJsonArray.getJSONObject(i);
                //Obtain Properties from each objects
                JSONObject propertiesJson = eachObjects.getJSONObject("properties");
                //parse
                ParseJsonEffectData jsonData = new ParseJsonEffectData();
                //imageName
                String imageNameStr = propertiesJson.has("imageName")==true?propertiesJson.getString("imageName"):"";
                jsonData.setImageName(imageNameStr);
                //xPosition
                String xPosition =  propertiesJson.has("x")==true?propertiesJson.getString("x"):"";
                jsonData.setxPosition(xPosition);
                //yPosition
                String yPosition =  propertiesJson.has("y")==true?propertiesJson.getString("y"):"";
                jsonData.setyPosition(yPosition);
                //width
                String widthString =  propertiesJson.has("width")==true?propertiesJson.getString("width"):"";
                jsonData.setButtonWidth(widthString);
                //height
                String heightString =  propertiesJson.has("height")==true?propertiesJson.getString("height"):"";
                jsonData.setButtonHeight(heightString);
                //Button information
                if(eachObjects.has("actions"))
                {
                    JSONArray actionJson = eachObjects.getJSONArray("actions");
                    // isNull(0) is true both for an empty array and for a JSON null at index 0, so
                    // either case falls to the "NA" branch without an exception.
                    if(!actionJson.isNull(0))
                    {
                        JSONObject eachAction = actionJson.getJSONObject(0);

                        if(eachAction.has("btnInfo"))
                        {
                            JSONObject btnInfoJson = eachAction.getJSONObject("btnInfo");
                            //Initialise
                            jsonData.btnAction = new BtnAction();
                            jsonData.btnAction.btnInfo = new BtnInfo();
                            // A btnInfo without btnDesc yields an empty string, not "NA", so the
                            // two situations stay distinguishable.
                            String btnInfo = btnInfoJson.has("btnDesc")==true?btnInfoJson.getString("btnDesc"):"";
                            jsonData.btnAction.btnInfo.setDesc(btnInfo);

                        }
                        else
                        {
                            //Initialise
                            jsonData.btnAction = new BtnAction();
                            jsonData.btnAction.btnInfo = new BtnInfo();
                            // An action without btnInfo is treated like no action at all.
                            jsonData.btnAction.btnInfo.setDesc("NA");
                        }

                    }
                    else
                    {
                        //Initialise
                        jsonData.btnAction = new BtnAction();
                        jsonData.btnAction.btnInfo = new BtnInfo();
                        jsonData.btnAction.btnInfo.setDesc("NA");
                    }

                }
                else
                {
                    //Initialise
                    jsonData.btnAction = new BtnAction();
                    jsonData.btnAction.btnInfo = new BtnInfo();
                    jsonData.btnAction.btnInfo.setDesc("NA");
                }
                //Add to array
                arrayList.add(jsonData);
            }

        }
        catch (JSONException e)
        {
            // Returns the entries completed before the failing element; later elements are not
            // parsed.
            e.printStackTrace();
        }

        return arrayList;

    }

    //parse stories
    public ArrayList<ParseStoryJsonData> parseStoryData()
    {
        // Builds one ParseStoryJsonData per element of "groups", each carrying its own array of
        // words.
        ArrayList<ParseStoryJsonData> parseStoryJsonDataList = new ArrayList<ParseStoryJsonData>();
        try
        {
            JSONObject jsonObject = new JSONObject(totalJsonContain);
            //parse Groups
            String groups = jsonObject.has("groups")==true?jsonObject.getString("groups"):"";
            // A missing "groups" key gives the empty-string default, which new JSONArray rejects,
            // so the list comes back empty.
            JSONArray groupJsonArray = new JSONArray(groups);
            //Audio
            String audio = jsonObject.has("audio")==true?jsonObject.getString("audio"):"";
            String fileType = jsonObject.has("fileType")==true?jsonObject.getString("fileType"):"";
            //Assign
            ParseStoryJsonData.audioName = audio;
            ParseStoryJsonData.fileType = fileType;
            // The array runs parallel to the list; each element is appended to the list in the
            // same iteration that fills it.
            ParseStoryJsonData parseStoryJsonData[] = new ParseStoryJsonData[groupJsonArray.length()];
            //run objects
            for (int i = 0; i < groupJsonArray.length(); i++)
            {
                parseStoryJsonData[i]= new ParseStoryJsonData();
                JSONObject eachGroupObject = groupJsonArray.getJSONObject(i);
                // Group colours fall back to "aaa" and "a" rather than to empty strings, unlike
                // every other missing key in this class.
                String color = eachGroupObject.has("color")==true?eachGroupObject.getString("color"):"aaa";
                parseStoryJsonData[i].setColor(color);
                //highlightcolor
                String h_color = eachGroupObject.has("highlightcolor")==true?eachGroupObject.getString("highlightcolor"):"a";
                parseStoryJsonData[i].setHeilightColor(h_color);
                //labelTTF
                JSONObject labelTTF = eachGroupObject.getJSONObject("labelTTF");
                //fontSize
                String fontSize = labelTTF.has("fontSize")==true?labelTTF.getString("fontSize"):"";
                parseStoryJsonData[i].setFontSize(fontSize);
                //fontName
                String fontName = labelTTF.has("fontName")==true?labelTTF.getString("fontName"):"";
                parseStoryJsonData[i].setFontName(fontName);
                //fontFileName
                String fontFileName = labelTTF.has("fontFileName")==true?labelTTF.getString("fontFileName"):"";
                parseStoryJsonData[i].setFontFileName(fontFileName);
                //words
                String wordsJsonString = eachGroupObject.has("words")==true?eachGroupObject.getString("words"):"[]";
                JSONArray wordsJsonArray = new JSONArray(wordsJsonString);
                StoryWords storyWords[]= new StoryWords[wordsJsonArray.length()];
                // run words
                for (int j = 0; j < wordsJsonArray.length(); j++)
                {
                    // Each word must be a JSON object; any other value throws and abandons the
                    // whole current group.
                    JSONObject wordsJson = wordsJsonArray.getJSONObject(j);

                    storyWords[j] = new StoryWords();
                    //xAxis
                    String xAxis = wordsJson.has("x")==true?wordsJson.getString("x"):"";
                    storyWords[j].setxAxis(xAxis);
                    //yAxis
                    String yAxis = wordsJson.has("y")==true?wordsJson.getString("y"):"";
                    storyWords[j].setyAxis(yAxis);
                    //Width
                    String width = wordsJson.has("width")==true?wordsJson.getString("width"):"";
                    storyWords[j].setWidth(width);
                    //height
                    String height = wordsJson.has("height")==true?wordsJson.getString("height"):"";
                    storyWords[j].setHeight(height);
                    //begin
                    String begin = wordsJson.has("begin")==true?wordsJson.getString("begin"):"";
                    // begin and end stay as the strings found in the JSON; no conversion or
                    // ordering check happens here.
                    storyWords[j].setBegin(begin);
                    //text
                    String text = wordsJson.has("text")==true?wordsJson.getString("text"):"";
                    storyWords[j].setText(text);
                    //angle
                    String angle = wordsJson.has("angle")==true?wordsJson.getString("angle"):"";
                    storyWords[j].setAngle(angle);
                    //end
                    String end = wordsJson.has("end")==true?wordsJson.getString("end"):"";
                    storyWords[j].setEnd(end);
                }
                // The words are attached and the group added only after its whole word loop
                // finishes, so a failure inside the loop leaves that group out entirely.
                parseStoryJsonData[i].setStWords(storyWords);
                parseStoryJsonDataList.add(parseStoryJsonData[i]);

            }

        }
        catch (Exception e)
        {

        }

        // Exceptions of any kind are swallowed silently, so the list may be empty or partial.
        return parseStoryJsonDataList;

    }

}
