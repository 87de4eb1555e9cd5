package torn.editor.common;

/**
 * An offset range of text, from its start offset up to its end offset.
 */

public class Fragment
{
	private final int startOffset;
	private final int endOffset;
	
	public Fragment(int startOffset, int endOffset) {
		this.startOffset = startOffset;
		this.endOffset = endOffset;
	}
	
	public int getStartOffset() {
		return startOffset;
	}
	
	public int getEndOffset() {
		return endOffset;
	}

}
