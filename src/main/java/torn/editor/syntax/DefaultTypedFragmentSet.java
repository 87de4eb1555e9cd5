package torn.editor.syntax;

import java.util.Map;

public class DefaultTypedFragmentSet extends AbstractTypedFragmentSet
{	
	// inserting a fragment will override any fragment that lies within
	public void putFragment(int startOffset, int endOffset, int type) {
		// END would be read as the start of a gap.
		assert type != END;
		// ignore inverted ranges
		if( startOffset <= endOffset ) {
			// find head fragment preceeding first range
			int endFragmentType = END;
			Map.Entry<Integer, Integer> stripEntry = tokenSet.floorEntry(startOffset);
			if( stripEntry != null ) {
				endFragmentType = stripEntry.getValue();
			}
			// find boundary between fragments to insert head range
			if( type != endFragmentType ) {
				// Equal types share one key, so the range merges into the fragment already
				// covering startOffset.
				tokenSet.put(startOffset, type);
			}
			// now trim the range within the head and end
			stripEntry = tokenSet.higherEntry(startOffset);
			// E.g. {0:1, 10:END} with put(3, 6, 2) becomes {0:1, 3:2, 6:1, 10:END}.
			while(stripEntry != null && stripEntry.getKey() <= endOffset ) {
				endFragmentType = stripEntry.getValue();
				tokenSet.remove(stripEntry.getKey());
				stripEntry = tokenSet.higherEntry(stripEntry.getKey());
			}
			// reset the tail range type as it was before the insert
			tokenSet.put(endOffset, endFragmentType);
		}
	}

}
