/*
 * Builds a fixed in-memory table of crops, each pairing a display name with N, P, K, PH and EC
 * values held as strings. getStaticCropData creates the StaticCropData objects, fills them through
 * setters and returns them in the order they were added. Nothing is cached or shared, so each call
 * yields a fresh list. Callers that compare or compute with the figures must parse the strings
 * themselves.
 */
package com.dranovan.soiltest.ui.soilapp.Utils;

import com.dranovan.soiltest.ui.soilapp.models.StaticCropData;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries no state; an instance exists only so getStaticCropData can be called.
 */
public class CropUtils {

    /**
     * Returns 36 entries whose list positions follow the order of the add calls below, so
     * inserting a block shifts the index of every later crop for any caller that picks an entry by
     * position.
     */
    public List<StaticCropData> getStaticCropData() {
        List<StaticCropData> staticCropData = new ArrayList<>();

        // Every entry follows the same pattern: a new object, the name, the five values, then add;
        // a block that skips a setter leaves that field at whatever StaticCropData holds by
        // default.
        StaticCropData brinjal = new StaticCropData();
        brinjal.setCropName("Brinjal");
        brinjal.setN("180");
        brinjal.setP("150");
        brinjal.setK("120");
        brinjal.setPH("6.3");
        brinjal.setEC("2.8");
        staticCropData.add(brinjal);

        StaticCropData Tomato = new StaticCropData();
        Tomato.setCropName("Tomato");
        Tomato.setN("180");
        Tomato.setP("120");
        Tomato.setK("150");
        Tomato.setPH("5.3");
        Tomato.setEC("3.0");
        staticCropData.add(Tomato);

        StaticCropData Okra = new StaticCropData();
        Okra.setCropName("Okra");
        Okra.setN("100");
        Okra.setP("50");
        Okra.setK("50");
        Okra.setPH("6.5");
        Okra.setEC("2.2");
        staticCropData.add(Okra);

        StaticCropData Chilli = new StaticCropData();
        Chilli.setCropName("Chilli");
        Chilli.setN("150");
        Chilli.setP("75");
        Chilli.setK("75");
        Chilli.setPH("6.0");
        Chilli.setEC("2.4");
        staticCropData.add(Chilli);

        StaticCropData Capsicum = new StaticCropData();
        Capsicum.setCropName("Capsicum");
        Capsicum.setN("250");
        Capsicum.setP("150");
        Capsicum.setK("150");
        Capsicum.setPH("6.3");
        Capsicum.setEC("2.0");
        staticCropData.add(Capsicum);

        StaticCropData Onion = new StaticCropData();
        Onion.setCropName("Onion");
        Onion.setN("125");
        Onion.setP("75");
        Onion.setK("125");
        Onion.setPH("6.4");
        Onion.setEC("1.4");
        staticCropData.add(Onion);

        StaticCropData Garlic = new StaticCropData();
        Garlic.setCropName("Garlic");
        Garlic.setN("40");
        Garlic.setP("75");
        Garlic.setK("75");
        Garlic.setPH("6.3");
        Garlic.setEC("1.4");
        staticCropData.add(Garlic);

        StaticCropData BitterGourd = new StaticCropData();
        BitterGourd.setCropName("Bitter Gourd");
        BitterGourd.setN("35");
        BitterGourd.setP("25");
        BitterGourd.setK("25");
        BitterGourd.setPH("6.5");
        BitterGourd.setEC("3.0");
        staticCropData.add(BitterGourd);

        // Ridge Gourd's EC of 7.1 is the largest in the table, more than twice the next highest,
        // which is 3.5 for Beans.
        StaticCropData RidgeGourd = new StaticCropData();
        RidgeGourd.setCropName("Ridge Gourd");
        RidgeGourd.setN("25");
        RidgeGourd.setP("30");
        RidgeGourd.setK("30");
        RidgeGourd.setPH("7.5");
        RidgeGourd.setEC("7.1");
        staticCropData.add(RidgeGourd);

        StaticCropData BottleGourd = new StaticCropData();
        BottleGourd.setCropName("Bottle Gourd");
        BottleGourd.setN("100");
        BottleGourd.setP("50");
        BottleGourd.setK("50");
        BottleGourd.setPH("7.0");
        BottleGourd.setEC("2.4");
        staticCropData.add(BottleGourd);

        StaticCropData Turmeric = new StaticCropData();
        Turmeric.setCropName("Turmeric");
        Turmeric.setN("150");
        Turmeric.setP("60");
        Turmeric.setK("108");
        Turmeric.setPH("5.5");
        Turmeric.setEC("2.3");
        staticCropData.add(Turmeric);

        StaticCropData Cabbage = new StaticCropData();
        Cabbage.setCropName("Cabbage");
        Cabbage.setN("150");
        Cabbage.setP("120");
        Cabbage.setK("100");
        Cabbage.setPH("6.8");
        Cabbage.setEC("2.8");
        staticCropData.add(Cabbage);

        StaticCropData Cauliflower = new StaticCropData();
        Cauliflower.setCropName("Cauliflower");
        Cauliflower.setN("150");
        Cauliflower.setP("100");
        Cauliflower.setK("100");
        Cauliflower.setPH("6.5");
        Cauliflower.setEC("1.5");
        staticCropData.add(Cauliflower);

        StaticCropData Cucumber = new StaticCropData();
        Cucumber.setCropName("Cucumber");
        Cucumber.setN("150");
        Cucumber.setP("75");
        Cucumber.setK("75");
        Cucumber.setPH("5.6");
        Cucumber.setEC("2.2");
        staticCropData.add(Cucumber);

        StaticCropData Beans = new StaticCropData();
        Beans.setCropName("Beans");
        Beans.setN("60");
        Beans.setP("120");
        Beans.setK("50");
        Beans.setPH("6.0");
        Beans.setEC("3.5");
        staticCropData.add(Beans);

        StaticCropData Carrot = new StaticCropData();
        Carrot.setCropName("Carrot");
        Carrot.setN("90");
        Carrot.setP("90");
        Carrot.setK("90");
        Carrot.setPH("6.3");
        Carrot.setEC("1.8");
        staticCropData.add(Carrot);

        StaticCropData Coriander = new StaticCropData();
        Coriander.setCropName("Coriander");
        Coriander.setN("10");
        Coriander.setP("40");
        Coriander.setK("20");
        Coriander.setPH("6.0");
        Coriander.setEC("1.4");
        staticCropData.add(Coriander);

        StaticCropData Ginger = new StaticCropData();
        Ginger.setCropName("Ginger");
        Ginger.setN("38");
        Ginger.setP("50");
        Ginger.setK("38");
        Ginger.setPH("5.8");
        Ginger.setEC("2.3");
        staticCropData.add(Ginger);

        StaticCropData Raddish = new StaticCropData();
        Raddish.setCropName("Raddish");
        Raddish.setN("50");
        Raddish.setP("100");
        Raddish.setK("50");
        Raddish.setPH("6.5");
        Raddish.setEC("2.0");
        staticCropData.add(Raddish);

        // Bell Peppers repeats Capsicum's N, P, K and PH exactly (250, 150, 150, 6.3) and differs
        // only in EC, 2.5 against 2.0.
        StaticCropData Bell_Peppers = new StaticCropData();
        Bell_Peppers.setCropName("Bell Peppers");
        Bell_Peppers.setN("250");
        Bell_Peppers.setP("150");
        Bell_Peppers.setK("150");
        Bell_Peppers.setPH("6.3");
        Bell_Peppers.setEC("2.5");
        staticCropData.add(Bell_Peppers);

        StaticCropData Spinach = new StaticCropData();
        Spinach.setCropName("Spinach");
        Spinach.setN("60");
        Spinach.setP("60");
        Spinach.setK("60");
        Spinach.setPH("6.6");
        Spinach.setEC("2.0");
        staticCropData.add(Spinach);

        //Fruits

        StaticCropData MuskMelon = new StaticCropData();
        // Entries from here sit under a Fruits heading, but the list stays flat: no setter called
        // here records a category, so the heading never reaches callers.
        MuskMelon.setCropName("Musk Melon");
        MuskMelon.setN("200");
        MuskMelon.setP("100");
        MuskMelon.setK("100");
        MuskMelon.setPH("5.8");
        MuskMelon.setEC("2.3");
        staticCropData.add(MuskMelon);

        StaticCropData WaterMelon = new StaticCropData();
        WaterMelon.setCropName("Water melon");
        WaterMelon.setN("70");
        WaterMelon.setP("25");
        WaterMelon.setK("25");
        WaterMelon.setPH("5.8");
        WaterMelon.setEC("2.2");
        staticCropData.add(WaterMelon);

        StaticCropData Papaya = new StaticCropData();
        Papaya.setCropName("Papaya");
        // Papaya uses 925 for all three of N, P and K, the highest N and P in the table; the
        // highest K is Pomegranate's 975 further down.
        Papaya.setN("925");
        Papaya.setP("925");
        Papaya.setK("925");
        Papaya.setPH("5.6");
        Papaya.setEC("1.4");
        staticCropData.add(Papaya);

        StaticCropData Guava = new StaticCropData();
        Guava.setCropName("Guava");
        Guava.setN("250");
        Guava.setP("175");
        Guava.setK("175");
        // Guava's PH of 3.9 is the lowest in the table; every other entry is 5.3 or above.
        Guava.setPH("3.9");
        Guava.setEC("1.4");
        staticCropData.add(Guava);

        StaticCropData Cotton = new StaticCropData();
        Cotton.setCropName("Cotton");
        Cotton.setN("150");
        Cotton.setP("75");
        Cotton.setK("75");
        Cotton.setPH("8.5");
        // Cotton's EC "0.81" and Pomegranate's PH "6.35" carry two decimals, so code that parses
        // these strings must not assume a single decimal place.
        Cotton.setEC("0.81");
        staticCropData.add(Cotton);

        StaticCropData Pomegranate = new StaticCropData();
        Pomegranate.setCropName("Pomegranate");
        Pomegranate.setN("500");
        Pomegranate.setP("425");
        Pomegranate.setK("975");
        Pomegranate.setPH("6.35");
        Pomegranate.setEC("1.4");
        staticCropData.add(Pomegranate);

        StaticCropData Banana = new StaticCropData();
        Banana.setCropName("Banana");
        Banana.setN("620");
        Banana.setP("310");
        Banana.setK("620");
        Banana.setPH("6.0");
        Banana.setEC("2.0");
        staticCropData.add(Banana);

        StaticCropData Mango = new StaticCropData();
        Mango.setCropName("Mango");
        Mango.setN("75");
        Mango.setP("20");
        Mango.setK("70");
        Mango.setPH("7.0");
        Mango.setEC("2.2");
        staticCropData.add(Mango);

        StaticCropData Strawberry = new StaticCropData();
        Strawberry.setCropName("Strawberry");
        Strawberry.setN("100");
        Strawberry.setP("60");
        Strawberry.setK("40");
        Strawberry.setPH("6.0");
        Strawberry.setEC("2.0");
        staticCropData.add(Strawberry);

        StaticCropData Pineapple = new StaticCropData();
        Pineapple.setCropName("Pineapple");
        Pineapple.setN("275");
        Pineapple.setP("70");
        Pineapple.setK("200");
        Pineapple.setPH("5.8");
        Pineapple.setEC("2.0");
        staticCropData.add(Pineapple);

        // The last five names are in capitals, and their EC is written "3" with no decimal, unlike
        // the one-decimal strings above; comparing EC as text would treat "3" and "3.0" as
        // different.
        StaticCropData WHEAT = new StaticCropData();
        WHEAT.setCropName("WHEAT");
        WHEAT.setN("120");
        WHEAT.setP("60");
        WHEAT.setK("40");
        WHEAT.setPH("7.0");
        WHEAT.setEC("3");
        staticCropData.add(WHEAT);

        // MAIZE has exactly the same five values as WHEAT; only the name tells the two apart.
        StaticCropData Maize = new StaticCropData();
        Maize.setCropName("MAIZE");
        Maize.setN("120");
        Maize.setP("60");
        Maize.setK("40");
        Maize.setPH("7.0");
        Maize.setEC("3");
        staticCropData.add(Maize);

        StaticCropData Rice = new StaticCropData();
        Rice.setCropName("RICE");
        Rice.setN("100");
        Rice.setP("60");
        Rice.setK("60");
        Rice.setPH("6.0");
        Rice.setEC("3");
        staticCropData.add(Rice);


        StaticCropData Sugacane = new StaticCropData();
        Sugacane.setCropName("SUGARCANE");
        Sugacane.setN("300");
        Sugacane.setP("100");
        Sugacane.setK("200");
        Sugacane.setPH("7.0");
        Sugacane.setEC("3");
        staticCropData.add(Sugacane);

        StaticCropData COTTON = new StaticCropData();
        // COTTON differs from the earlier "Cotton" entry only in case, yet its values differ (N
        // 120 against 150, K 80 against 75, PH 7.0 against 8.5, EC 3 against 0.81); a
        // case-insensitive lookup that stops at its first match returns the earlier entry.
        COTTON.setCropName("COTTON");
        COTTON.setN("120");
        COTTON.setP("75");
        COTTON.setK("80");
        COTTON.setPH("7.0");
        COTTON.setEC("3");
        staticCropData.add(COTTON);

        // A new ArrayList is built on every call, so changes a caller makes to it or to its
        // entries do not carry into later calls.
        return staticCropData;
    }
}
