/*
 * A telegram that adds a free-text field to the base Telegram data. Both string forms and the hash
 * key extend the base output with the text. Without full data, the text-only and no-argument
 * constructors fill status and identifier fields with -1, false or empty strings.
 */
package de.GaldaFen.Client;

public class TextTelegram extends Telegram {
	private String text = "";
	private StringBuffer result = null;

	TextTelegram(String paDate, String paTime, String paBOSIdentifier,
			int paStatus, boolean paImplementationIdentifier,
			boolean paDirectionIdentifier, int paShortinfoIdentifier,
			int paRedundancyIdentifier, boolean paStopbitIdentifier,
			boolean paChannelIdentifier, int paLogicTime,
			String paServerAddress, String paText) {
		super(paDate, paTime, paBOSIdentifier, paStatus,
				paImplementationIdentifier, paDirectionIdentifier,
				paShortinfoIdentifier, paRedundancyIdentifier,
				paStopbitIdentifier, paChannelIdentifier, paLogicTime,
				paServerAddress);
		setText(paText);
	}

	TextTelegram(String Text) {
		this("", "", "", -1, false, false, -1, -1, false, false, -1, "", Text);
	}

	TextTelegram() {
		this("", "", "", -1, false, false, -1, -1, false, false, -1, "", "");
	}

	void setText(String Text) {
		text = Text;
	}

	String getText() {
		return text;
	}

	/**
	 * The text is wrapped in "#![]!#" markers after the base serialization. For example, text
	 * "abc" adds "#![]!#abc#![]!#". The shared buffer is rebuilt on every call.
	 */
	public String toString() {
		result = null;
		result = new StringBuffer();
		result.append(super.toString());
		result.append("#![]!#");
		result.append(text);
		result.append("#![]!#");
		return result.toString();
	}

	/**
	 * Human-readable form: the base toString2 output, one space, then the text.
	 */
	public String toString2() {
		result = null;
		result = new StringBuffer();
		result.append(super.toString2());
		result.append(" ");
		result.append(text);
		return result.toString();
	}

	/**
	 * Two text telegrams with the same base hash differ in the key when their texts differ.
	 */
	public String getStringHash() {
		return super.getStringHash() + text;
	}

}
