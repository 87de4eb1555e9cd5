package torn.editor.syntax;

import java.util.List;

import torn.editor.common.Fragment;

/**
 * Typed fragments of a text, kept in offset order and in step with its edits.
 */

public interface TypedFragmentSet
{
	List<TypedFragment> getFragments(int startOffset, int endOffset);
	
	List<TypedFragment> getAllFragments();
	
	void updateAfterInsert(int offset, int count);
	
	void updateAfterRemove(int offset, int count);
	
	void deleteFragments(int startOffset, int endOffset);
	
	void putFragment(int startOffset, int endOffset, int type);
	
	void putFragment(Fragment fragment, int type);
	
	void putFragment(TypedFragment fragment);

}
