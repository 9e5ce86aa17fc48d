/*
 * Reads a string token and rejects it with a ParseError at the reader's path when StringChecks
 * reports a problem; otherwise it finishes the value and returns the string.
 */
package unnamed;

public final class ValidatedStringReader extends ValueAdapter
{
	@Override
	public final Object read(TokenReader jsonReader) throws ParseError
	{
		try
		{
			String string = jsonReader.nextString();

			String error = StringChecks.findProblem(string);
			if (error != null)
			{
				throw new ParseError(error, jsonReader.path());
			}
			jsonReader.finishValue();
			return string;
		}
		catch (MalformedTokenError e)
		{
			throw ParseError.wrap(e);
		}
	}
}
