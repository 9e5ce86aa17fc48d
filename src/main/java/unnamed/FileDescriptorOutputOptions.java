package unnamed;

public final class FileDescriptorOutputOptions extends oaa
{

    public final y70 internalOptions;

    public FileDescriptorOutputOptions(y70 outputoptionsinternal)
    {
        super(outputoptionsinternal);
        internalOptions = outputoptionsinternal;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof FileDescriptorOutputOptions))
        {
            return false;
        } else
        {
            FileDescriptorOutputOptions fileoptions = (FileDescriptorOutputOptions)obj;
            return internalOptions.equals(fileoptions.internalOptions);
        }
    }

    @Override
    public final int hashCode()
    {
        return internalOptions.hashCode();
    }

    @Override
    public final String toString()
    {
        return internalOptions.toString().replaceFirst("FileDescriptorOutputOptionsInternal", "FileDescriptorOutputOptions");
    }
}
