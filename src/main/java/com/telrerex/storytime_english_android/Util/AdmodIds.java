/*
 * Builds a fixed lookup from package-style identifiers to ad unit identifier strings. The
 * constructor creates the map and fills it in one pass, so every new instance carries all 45
 * entries. getAdmobIDs hands that same map to callers. Lookups match the exact key string, and get
 * returns null for an unknown identifier.
 */
package com.telrerex.storytime_english_android.Util;

import java.util.HashMap;

public class AdmodIds {

    /**
     * Keyed by the package-style identifier. The values are the ad unit strings handed back to
     * callers.
     */
    private HashMap<String,String> admobIds ;

    public  AdmodIds() {
        // The map must exist before setAdMobIds runs, because each put writes into it.
        admobIds = new HashMap<>();
        setAdMobIds();
    }

    /**
     * Each put adds one key. HashMap put would replace an earlier value for a repeated key, but
     * all 45 keys here are distinct. For example, get("in.co.mobile.st.alice.st") returns
     * "ADMOB_AD_UNIT_ID_04".
     */
    private void setAdMobIds() {

        admobIds.put("in.co.mobile.st.abcbook.st","ADMOB_AD_UNIT_ID_01");

        admobIds.put("in.co.mobile.st.aladdin.st", "ADMOB_AD_UNIT_ID_02");

        admobIds.put("in.co.mobile.st.alibaba.st","ADMOB_AD_UNIT_ID_03");

        admobIds.put("in.co.mobile.st.alice.st","ADMOB_AD_UNIT_ID_04");

        admobIds.put("in.co.mobile.st.androcles.st","ADMOB_AD_UNIT_ID_05");

        admobIds.put("in.co.mobile.st.aroundtheworld.st","ADMOB_AD_UNIT_ID_06");

        admobIds.put("in.co.mobile.st.beautyandthebeast.st","ADMOB_AD_UNIT_ID_07");

        admobIds.put("in.co.mobile.st.manners.st","ADMOB_AD_UNIT_ID_08");

        admobIds.put("in.co.mobile.st.ogre.st","ADMOB_AD_UNIT_ID_09");

        admobIds.put("in.co.mobile.st.cinderella.st","ADMOB_AD_UNIT_ID_10");

        admobIds.put("in.co.mobile.st.dino.st","ADMOB_AD_UNIT_ID_11");

        admobIds.put("in.co.mobile.st.elves.st","ADMOB_AD_UNIT_ID_12");

        admobIds.put("in.co.mobile.st.frog.st","ADMOB_AD_UNIT_ID_13");

        admobIds.put("in.co.mobile.st.ginger.st","ADMOB_AD_UNIT_ID_14");

        admobIds.put("in.co.mobile.st.goldilocksandthethreebears.st","ADMOB_AD_UNIT_ID_15");

        admobIds.put("in.co.mobile.st.gulliver.st","ADMOB_AD_UNIT_ID_16");

        admobIds.put("in.co.mobile.st.hansel.st","ADMOB_AD_UNIT_ID_17");

        admobIds.put("in.co.mobile.st.heidi.st","ADMOB_AD_UNIT_ID_18");

        admobIds.put("in.co.mobile.st.jackbeanstalk.st","ADMOB_AD_UNIT_ID_19");

        admobIds.put("in.co.mobile.st.ninja.st","ADMOB_AD_UNIT_ID_20");

        admobIds.put("in.co.mobile.st.peterpan.st","ADMOB_AD_UNIT_ID_21");

        admobIds.put("in.co.mobile.st.pied.st","ADMOB_AD_UNIT_ID_22");

        admobIds.put("in.co.mobile.st.elephant.st","ADMOB_AD_UNIT_ID_23");

        admobIds.put("in.co.mobile.st.pinocchio.st","ADMOB_AD_UNIT_ID_24");

        admobIds.put("in.co.mobile.st.boots.st","ADMOB_AD_UNIT_ID_25");

        admobIds.put("in.co.mobile.st.rapunzel.st","ADMOB_AD_UNIT_ID_26" );

        // This key has no "st." segment after "mobile.", so a lookup must use exactly this form to
        // find it.
        admobIds.put("in.co.mobile.redridinghood.st","ADMOB_AD_UNIT_ID_27" );

        admobIds.put("in.co.mobile.st.robin.st","ADMOB_AD_UNIT_ID_28");

        admobIds.put("in.co.mobile.st.simon.st","ADMOB_AD_UNIT_ID_29");

        admobIds.put("in.co.mobile.st.sleeping.st","ADMOB_AD_UNIT_ID_30");

        admobIds.put("in.co.mobile.st.white.st","ADMOB_AD_UNIT_ID_31");

        // Iterating the map follows hash order, not the order of these puts, so code must not rely
        // on entry position.
        admobIds.put("in.co.mobile.st.appletree.st","ADMOB_AD_UNIT_ID_32" );
        admobIds.put("in.co.mobile.st.emperorsnewsuit.st","ADMOB_AD_UNIT_ID_33" );
        admobIds.put("in.co.mobile.st.surprisegift.st","ADMOB_AD_UNIT_ID_34" );
        admobIds.put("in.co.mobile.st.goose.st","ADMOB_AD_UNIT_ID_35" );
        admobIds.put("in.co.mobile.st.hero.st","ADMOB_AD_UNIT_ID_36" );
        admobIds.put("in.co.mobile.st.jungelbook.st","ADMOB_AD_UNIT_ID_37" );
        admobIds.put("in.co.mobile.st.mermaid.st","ADMOB_AD_UNIT_ID_38" );
        admobIds.put("in.co.mobile.st.thethreepigs.st","ADMOB_AD_UNIT_ID_39" );
        admobIds.put("in.co.mobile.st.tin.st","ADMOB_AD_UNIT_ID_40" );
        admobIds.put("in.co.mobile.st.wizardofoz.st","ADMOB_AD_UNIT_ID_41" );
        admobIds.put("in.co.mobile.st.thumbelina.st","ADMOB_AD_UNIT_ID_42" );
        admobIds.put("in.co.mobile.st.treasureisland.st","ADMOB_AD_UNIT_ID_43" );
        admobIds.put("in.co.mobile.st.ugly.st","ADMOB_AD_UNIT_ID_44" );
        admobIds.put("in.co.mobile.st.dexter.st","ADMOB_AD_UNIT_ID_45" );


    }

    /**
     * Returns the internal map itself, not a copy, so a caller's put or remove changes what this
     * instance holds.
     */
    public HashMap<String, String> getAdmobIDs() {
        return admobIds;
    }
}
