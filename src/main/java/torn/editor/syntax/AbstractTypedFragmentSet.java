package torn.editor.syntax;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import torn.editor.common.Fragment;

/**
 * Keeps offset-range covering fragments of text classified by their type.
 * <br/>Each key of the token tree marks the start of a fragment and maps
 * to its type; a key mapped to END marks the start of a gap.
 */

public abstract class AbstractTypedFragmentSet implements TypedFragmentSet
{
	/*
	 * end gap mapped to END
	 */
	protected static final int END = Integer.MIN_VALUE;
	
	/**
	 * Keys are start offsets and values are types or END. The greatest key only closes the
	 * fragment before it and is never reported as a fragment start.
	 */
	protected TreeMap<Integer, Integer> tokenSet;
	
	public AbstractTypedFragmentSet() {
		this.tokenSet = new TreeMap<Integer, Integer>();
	}
	
	public synchronized List<TypedFragment> getFragments(int startOffset, int endOffset) {
		List<TypedFragment> tokens = new ArrayList<TypedFragment>();
		// A fragment starting before startOffset keeps its own start; only the end is clipped.
		// E.g. {0:1, 5:END, 8:2, 12:END} with (3, 10) gives (0,5,1) and (8,10,2).
		Map.Entry<Integer, Integer> stripEntry = tokenSet.floorEntry(startOffset);
		if(stripEntry == null || stripEntry.getValue() == END) {
			stripEntry = tokenSet.higherEntry(startOffset);
		}
		while( stripEntry != null && stripEntry.getKey() < endOffset ) {
			Map.Entry<Integer, Integer> next = tokenSet.higherEntry(stripEntry.getKey());
			if( next == null )
				return tokens;
			if( next.getKey() < endOffset ) {
				if( stripEntry.getValue() != END )
					tokens.add(new TypedFragment(stripEntry.getKey(), next.getKey(), stripEntry.getValue()));
				if(next.getValue() == END ) {
					stripEntry = tokenSet.higherEntry(next.getKey());
				} else {
					stripEntry = next;
				}
			} else {
				if( stripEntry.getValue() != END )
					tokens.add(new TypedFragment( stripEntry.getKey(), endOffset, stripEntry.getValue()));
				break;
			}
		}
		return tokens;
	}

	public synchronized List<TypedFragment> getAllFragments() {
		List<TypedFragment> tokens = new ArrayList<TypedFragment>();
		
		if(tokenSet.isEmpty() )
			return tokens;
		Map.Entry<Integer, Integer> stripEntry = tokenSet.firstEntry();
		// skip leading gaps
		while( stripEntry != null && stripEntry.getValue() == END ) {
			stripEntry = tokenSet.higherEntry(stripEntry.getKey());
		}
		while(stripEntry != null) {
			Map.Entry<Integer, Integer> next = tokenSet.higherEntry(stripEntry.getKey());
			if( next == null )
				return tokens;
			assert stripEntry.getValue() != END : "Fragment should not be END type";
			tokens.add(new TypedFragment( stripEntry.getKey(), next.getKey(), stripEntry.getValue() ));
			// skip gaps, which may follow one another
			while( next != null && next.getValue() == END ) {
				next = tokenSet.higherEntry(next.getKey());
			}
			stripEntry = next;
		}
		return tokens;
	}
	
	public void updateAfterInsert(int offset, int count) {
		// shift the offset of the entries at or after the insert offset
		Iterator<Map.Entry<Integer, Integer>> entries = tokenSet.entrySet().iterator();
		// Shifted keys are collected apart and merged after the pass so they cannot overwrite keys
		// not yet visited; removing through the iterator keeps it valid.
		TreeMap<Integer, Integer> shifted = new TreeMap<Integer, Integer>();
		while(entries.hasNext()) {
			Map.Entry<Integer, Integer> current = entries.next();
			// A boundary at the insert offset moves too, so inserted text extends the fragment
			// before it; e.g. {0:1, 5:2} with insert(5, 3) becomes {0:1, 8:2}.
			if( offset <= current.getKey()) {
				shifted.put( current.getKey() + count, current.getValue());
				entries.remove();
			}
		}
		tokenSet.putAll(shifted);
	}
	public void updateAfterRemove(int offset, int count) {
		// The +1 also drops a boundary at offset + count, which would land on offset after the
		// shift and clash with the key put below.
		int endOffset = offset + count + 1;
		// remove the entries in the removed range, keeping the last type
		Map.Entry<Integer, Integer> stripEntry = tokenSet.ceilingEntry(offset);
		// -1 means no boundary was removed.
		int endValue = -1;
		while(stripEntry != null && stripEntry.getKey() < endOffset) {
			endValue = stripEntry.getValue();
			tokenSet.remove(stripEntry.getKey());
			stripEntry = tokenSet.higherEntry(stripEntry.getKey());
		}
		if( endValue != -1 ) {
			// The last removed type continues from offset; e.g. {0:1, 3:2, 6:3, 10:END} with
			// remove(2, 4) becomes {0:1, 2:3, 6:END}.
			tokenSet.put(offset, endValue);
		}
		// we have reached the higher entry to the range, now shift the rest down
		TreeMap<Integer, Integer> shifted = new TreeMap<Integer, Integer>();
		while(stripEntry != null) {
			shifted.put(stripEntry.getKey() - count, stripEntry.getValue());
			tokenSet.remove(stripEntry.getKey());
			stripEntry = tokenSet.higherEntry(stripEntry.getKey());
		}
		tokenSet.putAll(shifted);		
	}
	
	public void deleteFragments(int startOffset, int endOffset) {
		// Empty and inverted ranges are ignored.
		if(startOffset >= endOffset) return;
		//find the head of the fragment range
		int endFragmentType = END;
		Map.Entry<Integer, Integer> stripEntry = tokenSet.floorEntry(startOffset);
		if( stripEntry != null ) {
			endFragmentType = stripEntry.getValue();
			// A fragment covering startOffset is cut by opening a gap there.
			if( endFragmentType != END ) {
				tokenSet.put(startOffset, END);
			}
		}
		
		// remove the entries in the fragment range
		stripEntry = tokenSet.higherEntry(startOffset);
		// Boundaries up to and including endOffset go, and endFragmentType keeps the last one's
		// type. E.g. {0:1, 5:2, 9:END} with delete(3, 7) becomes {0:1, 3:END, 7:2, 9:END}.
		while(stripEntry != null && stripEntry.getKey() <= endOffset ) {
			endFragmentType = stripEntry.getValue();
			tokenSet.remove(stripEntry.getKey());
			stripEntry = tokenSet.higherEntry(stripEntry.getKey());
		}
		// restore the type that continues after the range
		if( endFragmentType != END && ! tokenSet.containsKey(endOffset))
			tokenSet.put(endOffset, endFragmentType);
	}
	
	public void putFragment(Fragment fragment, int type) {
		putFragment(fragment.getStartOffset(), fragment.getEndOffset(), type);
	}
	
	public void putFragment(TypedFragment fragment) {
		putFragment(fragment.getStartOffset(), fragment.getEndOffset(), fragment.getType());
	}

}
