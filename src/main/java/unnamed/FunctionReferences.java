package unnamed;

public abstract class FunctionReferences {
    /**
     * Builds a MemberReference to the named member of cls from its signature string, with no bound
     * receiver and 0 as the last argument.
     */
    public static MemberReference createReference(Class cls, String name, String signature) {
        MemberReference reference = new MemberReference(CallableBase.NO_RECEIVER, cls, name, signature, 0);
        ReflectionSupport.factory.getClass();
        return reference;
    }
}
