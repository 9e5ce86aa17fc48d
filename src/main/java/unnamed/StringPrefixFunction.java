package unnamed;

public final class StringPrefixFunction implements ContextInvoker {
    public final String prefix;

    public StringPrefixFunction(String readMoreText) {
        this.prefix = readMoreText;
    }

    @Override
    public final Object invoke(Object obj) {
        String text = (String) obj;
        text.getClass();
        if (CheckUtils.test(text)) {
            String readMoreText = this.prefix;
            if (text.length() >= readMoreText.length()) {
                return text;
            }
            return readMoreText;
        }
        return this.prefix.concat(text);
    }
}
