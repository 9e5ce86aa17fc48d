// Stand-in for the next-gen ads SDK request configuration's child-directed treatment tag.
package unnamed;

public enum ChildDirectedTreatment {
    TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
}
