/*
 * Holds one public static final l_2 handle per string resource, each built in the static
 * initializer by passing a numbered factory object to a_2.E. Four factory types appear, all
 * constructed with an integer index: StringResourceProvider3, StringResourceProvider4,
 * ResourceEntryFactory and ValueFactory from this package. ValueFactory's a() switches on its kind
 * and, for kinds 0 to 8, returns an A_2 holding a string resource ID and a list of per-language
 * entries. Callers read a field and call getValue() on it; the two getters at the end do this and
 * cast the result to A_2.
 */
package app.resources;

import D5.l_2;

import F6.a_2;

import z6.A_2;

/**
 * Being abstract with only static members, the class cannot be instantiated with new, so its
 * handles are reached only through the class name.
 */
public abstract class LazyRegistry {
    /**
     * Each field named provider3ResourceK is assigned StringResourceProvider3 built with index K.
     * Renaming a field or changing an index must keep name and argument matching, since nothing
     * else ties them together.
     */
    public static final l_2 provider3Resource6;
    public static final l_2 provider3Resource8;
    public static final l_2 provider3Resource20;
    /**
     * Fields named provider4ResourceK follow the same rule with StringResourceProvider4 and index
     * K.
     */
    public static final l_2 provider4Resource2;
    public static final l_2 provider4Resource14;
    public static final l_2 provider4Resource26;
    /**
     * Fields named entryFactoryResourceK hold ResourceEntryFactory built with index K. Entries 15
     * and 16 are read and cast by the getters below.
     */
    public static final l_2 entryFactoryResource8;
    public static final l_2 entryFactoryResource20;
    /**
     * Named fields such as this one do not carry their ValueFactory kind in the name;
     * lightSensorDescription uses kind 2, set in the static block.
     */
    public static final l_2 lightSensorDescription;
    /**
     * Uses ValueFactory kind 7, whose a() returns the entry with ID
     * "string:light_sensor_display_name".
     */
    public static final l_2 lightSensorDisplayName;
    public static final l_2 provider3Resource17;
    public static final l_2 provider3Resource28;
    public static final l_2 provider4Resource9;
    public static final l_2 provider4Resource20;
    public static final l_2 entryFactoryResource1;
    public static final l_2 entryFactoryResource12;
    public static final l_2 entryFactoryResource23;
    /**
     * Uses ValueFactory kind 4, giving the "string:locked_reconnect_title" entry.
     */
    public static final l_2 lockedReconnectTitle;
    /**
     * Uses ValueFactory kind 8, giving the "string:magnetic_sensor_description" entry.
     */
    public static final l_2 magneticSensorDescription;
    public static final l_2 provider3Resource7;
    public static final l_2 provider3Resource9;
    public static final l_2 provider3Resource13;
    public static final l_2 provider3Resource14;
    public static final l_2 provider3Resource15;
    public static final l_2 provider3Resource18;
    public static final l_2 provider3Resource19;
    public static final l_2 provider3Resource21;
    public static final l_2 provider3Resource22;
    public static final l_2 provider3Resource23;
    public static final l_2 provider3Resource24;
    public static final l_2 provider3Resource25;
    public static final l_2 provider3Resource26;
    public static final l_2 provider3Resource27;
    public static final l_2 provider3Resource29;
    public static final l_2 provider4Resource0;
    public static final l_2 provider4Resource1;
    public static final l_2 provider4Resource3;
    public static final l_2 provider4Resource4;
    public static final l_2 provider4Resource5;
    public static final l_2 provider4Resource6;
    public static final l_2 provider4Resource7;
    public static final l_2 provider4Resource8;
    public static final l_2 provider4Resource10;
    public static final l_2 provider4Resource11;
    public static final l_2 provider4Resource12;
    public static final l_2 provider4Resource13;
    public static final l_2 provider4Resource15;
    public static final l_2 provider4Resource16;
    public static final l_2 provider4Resource17;
    public static final l_2 provider4Resource18;
    public static final l_2 provider4Resource19;
    public static final l_2 provider4Resource21;
    public static final l_2 provider4Resource22;
    public static final l_2 provider4Resource23;
    public static final l_2 provider4Resource24;
    public static final l_2 provider4Resource25;
    public static final l_2 provider4Resource27;
    public static final l_2 provider4Resource28;
    public static final l_2 provider4Resource29;
    public static final l_2 entryFactoryResource0;
    public static final l_2 entryFactoryResource2;
    public static final l_2 entryFactoryResource3;
    public static final l_2 entryFactoryResource4;
    public static final l_2 entryFactoryResource5;
    public static final l_2 entryFactoryResource6;
    public static final l_2 entryFactoryResource7;
    public static final l_2 entryFactoryResource9;
    public static final l_2 entryFactoryResource10;
    public static final l_2 entryFactoryResource11;
    public static final l_2 entryFactoryResource13;
    public static final l_2 entryFactoryResource14;
    public static final l_2 entryFactoryResource15;
    public static final l_2 entryFactoryResource16;
    public static final l_2 entryFactoryResource17;
    public static final l_2 entryFactoryResource18;
    public static final l_2 entryFactoryResource19;
    public static final l_2 entryFactoryResource21;
    public static final l_2 entryFactoryResource22;
    public static final l_2 entryFactoryResource24;
    public static final l_2 entryFactoryResource25;
    public static final l_2 entryFactoryResource26;
    public static final l_2 entryFactoryResource27;
    public static final l_2 entryFactoryResource28;
    public static final l_2 entryFactoryResource29;
    /**
     * The wifi handles use ValueFactory kinds 0, 1 and 3 in that order.
     */
    public static final l_2 wifiDisplayName;
    public static final l_2 wifiInstructions;
    public static final l_2 wifiTesting;
    /**
     * The workflow report handles use ValueFactory kinds 5 for the subtitle and 6 for the title.
     */
    public static final l_2 workflowTestReportSubtitle;
    public static final l_2 workflowTestReportTitle;

    static {
        // The JVM runs this block once, when the class is first initialized, and every final field
        // must be assigned exactly once inside it; the assignment order differs from the
        // declaration order, which Java allows. If any a_2.E call or factory constructor throws
        // here, initialization fails with ExceptionInInitializerError and later uses of the class
        // fail with NoClassDefFoundError.
        provider3Resource6 = a_2.E(new StringResourceProvider3(6));
        provider3Resource8 = a_2.E(new StringResourceProvider3(8));
        provider3Resource20 = a_2.E(new StringResourceProvider3(20));
        provider4Resource2 = a_2.E(new StringResourceProvider4(2));
        provider4Resource14 = a_2.E(new StringResourceProvider4(14));
        provider4Resource26 = a_2.E(new StringResourceProvider4(26));
        entryFactoryResource8 = a_2.E(new ResourceEntryFactory(8));
        entryFactoryResource20 = a_2.E(new ResourceEntryFactory(20));
        // ValueFactory(2) stores kind 2; its a() returns the A_2 with ID
        // "string:light_sensor_description" and six entries, for de, es, it, ja, pt and the
        // default language. For example, the default entry points into the values strings file at
        // offset 9715 with a size of 120 bytes.
        lightSensorDescription = a_2.E(new ValueFactory(2));
        // Kind 7 is paired with the display name, while kind 2 above gives the description of the
        // same sensor.
        lightSensorDisplayName = a_2.E(new ValueFactory(7));
        provider3Resource17 = a_2.E(new StringResourceProvider3(17));
        provider3Resource28 = a_2.E(new StringResourceProvider3(28));
        provider4Resource9 = a_2.E(new StringResourceProvider4(9));
        provider4Resource20 = a_2.E(new StringResourceProvider4(20));
        entryFactoryResource1 = a_2.E(new ResourceEntryFactory(1));
        entryFactoryResource12 = a_2.E(new ResourceEntryFactory(12));
        entryFactoryResource23 = a_2.E(new ResourceEntryFactory(23));
        // Kinds 4 and 8 are assigned here, between other groups. Each ValueFactory kind from 0 to
        // 8 is used by exactly one field across the block.
        lockedReconnectTitle = a_2.E(new ValueFactory(4));
        magneticSensorDescription = a_2.E(new ValueFactory(8));
        provider3Resource7 = a_2.E(new StringResourceProvider3(7));
        provider3Resource9 = a_2.E(new StringResourceProvider3(9));
        a_2.E(new StringResourceProvider3(10));
        a_2.E(new StringResourceProvider3(11));
        a_2.E(new StringResourceProvider3(12));
        provider3Resource13 = a_2.E(new StringResourceProvider3(13));
        provider3Resource14 = a_2.E(new StringResourceProvider3(14));
        provider3Resource15 = a_2.E(new StringResourceProvider3(15));
        a_2.E(new StringResourceProvider3(16));
        provider3Resource18 = a_2.E(new StringResourceProvider3(18));
        provider3Resource19 = a_2.E(new StringResourceProvider3(19));
        provider3Resource21 = a_2.E(new StringResourceProvider3(21));
        provider3Resource22 = a_2.E(new StringResourceProvider3(22));
        provider3Resource23 = a_2.E(new StringResourceProvider3(23));
        provider3Resource24 = a_2.E(new StringResourceProvider3(24));
        provider3Resource25 = a_2.E(new StringResourceProvider3(25));
        provider3Resource26 = a_2.E(new StringResourceProvider3(26));
        provider3Resource27 = a_2.E(new StringResourceProvider3(27));
        provider3Resource29 = a_2.E(new StringResourceProvider3(29));
        provider4Resource0 = a_2.E(new StringResourceProvider4(0));
        provider4Resource1 = a_2.E(new StringResourceProvider4(1));
        provider4Resource3 = a_2.E(new StringResourceProvider4(3));
        provider4Resource4 = a_2.E(new StringResourceProvider4(4));
        provider4Resource5 = a_2.E(new StringResourceProvider4(5));
        provider4Resource6 = a_2.E(new StringResourceProvider4(6));
        provider4Resource7 = a_2.E(new StringResourceProvider4(7));
        provider4Resource8 = a_2.E(new StringResourceProvider4(8));
        provider4Resource10 = a_2.E(new StringResourceProvider4(10));
        provider4Resource11 = a_2.E(new StringResourceProvider4(11));
        provider4Resource12 = a_2.E(new StringResourceProvider4(12));
        provider4Resource13 = a_2.E(new StringResourceProvider4(13));
        provider4Resource15 = a_2.E(new StringResourceProvider4(15));
        provider4Resource16 = a_2.E(new StringResourceProvider4(16));
        provider4Resource17 = a_2.E(new StringResourceProvider4(17));
        provider4Resource18 = a_2.E(new StringResourceProvider4(18));
        provider4Resource19 = a_2.E(new StringResourceProvider4(19));
        provider4Resource21 = a_2.E(new StringResourceProvider4(21));
        provider4Resource22 = a_2.E(new StringResourceProvider4(22));
        provider4Resource23 = a_2.E(new StringResourceProvider4(23));
        provider4Resource24 = a_2.E(new StringResourceProvider4(24));
        provider4Resource25 = a_2.E(new StringResourceProvider4(25));
        provider4Resource27 = a_2.E(new StringResourceProvider4(27));
        provider4Resource28 = a_2.E(new StringResourceProvider4(28));
        provider4Resource29 = a_2.E(new StringResourceProvider4(29));
        entryFactoryResource0 = a_2.E(new ResourceEntryFactory(0));
        entryFactoryResource2 = a_2.E(new ResourceEntryFactory(2));
        entryFactoryResource3 = a_2.E(new ResourceEntryFactory(3));
        entryFactoryResource4 = a_2.E(new ResourceEntryFactory(4));
        entryFactoryResource5 = a_2.E(new ResourceEntryFactory(5));
        entryFactoryResource6 = a_2.E(new ResourceEntryFactory(6));
        entryFactoryResource7 = a_2.E(new ResourceEntryFactory(7));
        entryFactoryResource9 = a_2.E(new ResourceEntryFactory(9));
        entryFactoryResource10 = a_2.E(new ResourceEntryFactory(10));
        entryFactoryResource11 = a_2.E(new ResourceEntryFactory(11));
        entryFactoryResource13 = a_2.E(new ResourceEntryFactory(13));
        entryFactoryResource14 = a_2.E(new ResourceEntryFactory(14));
        entryFactoryResource15 = a_2.E(new ResourceEntryFactory(15));
        entryFactoryResource16 = a_2.E(new ResourceEntryFactory(16));
        entryFactoryResource17 = a_2.E(new ResourceEntryFactory(17));
        entryFactoryResource18 = a_2.E(new ResourceEntryFactory(18));
        entryFactoryResource19 = a_2.E(new ResourceEntryFactory(19));
        entryFactoryResource21 = a_2.E(new ResourceEntryFactory(21));
        entryFactoryResource22 = a_2.E(new ResourceEntryFactory(22));
        entryFactoryResource24 = a_2.E(new ResourceEntryFactory(24));
        entryFactoryResource25 = a_2.E(new ResourceEntryFactory(25));
        entryFactoryResource26 = a_2.E(new ResourceEntryFactory(26));
        entryFactoryResource27 = a_2.E(new ResourceEntryFactory(27));
        entryFactoryResource28 = a_2.E(new ResourceEntryFactory(28));
        entryFactoryResource29 = a_2.E(new ResourceEntryFactory(29));
        // Kind 0 returns the "string:wifi_display_name" entry. In every locale listed there, its
        // size is 33 bytes.
        wifiDisplayName = a_2.E(new ValueFactory(0));
        wifiInstructions = a_2.E(new ValueFactory(1));
        // Kind 3 is "string:wifi_testing"; kind 2, between the two wifi kinds, is used by
        // lightSensorDescription.
        wifiTesting = a_2.E(new ValueFactory(3));
        // Kinds 5 and 6 return the workflow report subtitle and title entries.
        workflowTestReportSubtitle = a_2.E(new ValueFactory(5));
        workflowTestReportTitle = a_2.E(new ValueFactory(6));
    }

    /**
     * Reads the handle's value through getValue() and casts it to A_2. A non-null value of another
     * type makes the cast throw ClassCastException, while null passes the cast and is returned as
     * null.
     */
    public static final A_2 getEntryFactoryResource15() {
        // The cast is unchecked against the factory index, so the value that
        // ResourceEntryFactory(15) yields must be an A_2.
        return (A_2) entryFactoryResource15.getValue();
    }

    /**
     * Works the same way as the getter above, but for the handle built from
     * ResourceEntryFactory(16).
     */
    public static final A_2 getEntryFactoryResource16() {
        return (A_2) entryFactoryResource16.getValue();
    }
}
