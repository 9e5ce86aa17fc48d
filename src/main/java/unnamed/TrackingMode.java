package unnamed;

/**
 * How the AI frame follows what it detects: not at all (MANUAL), by the service's own choice
 * (AUTO), one person, or a group of people.
 */
public enum TrackingMode {
    MANUAL,
    AUTO,
    FOLLOW_PERSON,
    CENTER_PERSON,
    BIGGEST_PERSON,
    FOLLOW_GROUP,
    GROUP_WIDE,
    GROUP_TIGHT,
    KEEP_TWO,
    SMART_GROUP
}
