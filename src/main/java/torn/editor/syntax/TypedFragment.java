package torn.editor.syntax;

import torn.editor.common.Fragment;

/**
 * A fragment of text classified by its type.
 */

public class TypedFragment extends Fragment
{
	private final int type;
	
	public TypedFragment(int startOffset, int endOffset, int type) {
		super(startOffset, endOffset);
		this.type = type;
	}
	
	public int getType() {
		return type;
	}

}
