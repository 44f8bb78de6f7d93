package app.requirement;

/**
 * Presence state of a requirement; the _OPTIONAL values mark optional ones.
 */
public enum RequirementPresence {
    /**
     * Declaration order fixes each value's ordinal(); reordering changes any ordinal-based value.
     */
    PRESENT,
    ABSENT,
    PRESENT_OPTIONAL,
    ABSENT_OPTIONAL;

}
