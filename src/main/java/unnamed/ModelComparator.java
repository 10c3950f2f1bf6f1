/*
 * Orders library items for sorting. The mode given at construction sets both the element type
 * expected and the rule used. Name comparisons go through CollatorHolder.compareNames, or through
 * the shared collator when useCollator is set, and otherwise through String.compareTo. Plain
 * strings use a natural (alphanumeric) order built on readChunk, which splits text into runs of
 * digits and non-digits. Modes 20 and 21 sort by song or track count, largest first.
 */
package unnamed;

import android.text.TextUtils;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Genre;
import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.Song;

public final class ModelComparator extends BaseComparator {
	public final int mode;

	public ModelComparator(int mode) {
		this.mode = mode;
	}

	/**
	 * Returns the longest run beginning at start that is all digits or all non-digits, as decided
	 * by the first character; size bounds the scan. For "track12b" at start 5 it returns "12".
	 * start must be below size, or charAt throws.
	 */
	public static String readChunk(int size, int start, String in) {
		StringBuilder sb = new StringBuilder();
		char c = in.charAt(start);
		sb.append(c);
		start++;

		if (isDigit(c)) {
			while (start < size) {
				c = in.charAt(start);
				if (!isDigit(c)) {
					break;
				}
				sb.append(c);
				start++;
			}
		} else {
			while (start < size) {
				c = in.charAt(start);
				if (isDigit(c)) {
					break;
				}
				sb.append(c);
				start++;
			}
		}

		return sb.toString();
	}

	public static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	// Natural compare, Commonly known as alphanumeric sort
	public int compareNatural(String o1, String o2) {
		// If either string is null, the pair compares as equal.
		if (o1 == null || o2 == null) {
			return 0;
		}

		int len1 = o1.length();
		int len2 = o2.length();

		int pt1 = 0;
		int pt2 = 0;

		while (pt1 < len1 && pt2 < len2) {
			String chunk1 = readChunk(len1, pt1, o1);
			pt1 += chunk1.length();
			String chunk2 = readChunk(len2, pt2, o2);
			pt2 += chunk2.length();

			int result;

			// Digit runs compare by length first, so "9" sorts before "10". Leading zeros count
			// toward the length, so "007" sorts after "10".
			if (isDigit(chunk1.charAt(0)) && isDigit(chunk2.charAt(0))) {
				// Compare as int
				int c1 = chunk1.length();
				int c2 = chunk2.length();
				result = c1 - c2;

				if (result == 0) {
					// Runs of equal length are compared digit by digit, and the first difference
					// is returned: "12" against "15" gives '2' - '5' = -3.
					for (int i = 0; i < c1; i++) {
						result = chunk1.charAt(i) - chunk2.charAt(i);
						if (result != 0) {
							return result;
						}
					}
				}
			} else {
				// Non-digit runs, and a digit run against a non-digit run, are compared as text.
				if (useCollator) {
					result = CollatorHolder.collator.compare(chunk1, chunk2);
				} else {
					result = chunk1.compareTo(chunk2);
				}
			}

			if (result != 0) {
				return result;
			}
		}

		// When every compared chunk matches, the shorter string sorts first: "a1" against "a1b"
		// stops after two chunks and returns 2 - 3 = -1.
		return len1 - len2;
	}

	@Override
	public final int compare(Object t1, Object t2) {
		int result = 0;

		// The album, artist, genre, playlist and song modes leave result at 0 when either item is
		// null. compareNames gets true for the album, artist and song fields and false for the
		// genre and playlist ones.
		switch (mode) {
			case 4:
				Album album1 = (Album) t1;
				Album album2 = (Album) t2;
				if (album1 != null && album2 != null) {
					result = CollatorHolder.compareNames(album1.name, album2.name, useCollator, true);
				}
				break;
			case 6:
				Artist artist1 = (Artist) t1;
				Artist artist2 = (Artist) t2;
				if (artist1 != null && artist2 != null) {
					result = CollatorHolder.compareNames(artist1.name, artist2.name, useCollator, true);
				}
				break;
			case 0:
				Genre genre1 = (Genre) t1;
				Genre genre2 = (Genre) t2;
				if (genre1 != null && genre2 != null) {
					result = CollatorHolder.compareNames(genre1.name, genre2.name, useCollator, false);
				}
				break;
			// Any mode not listed treats both items as strings and uses natural order. Its
			// position among the cases has no effect, because it ends with break.
			default:
				String strValue1 = (String) t1;
				String strValue2 = (String) t2;
				result = compareNatural(strValue1, strValue2);
				break;
			case 1:
				Playlist playlist1 = (Playlist) t1;
				Playlist playlist2 = (Playlist) t2;
				if (playlist1 != null && playlist2 != null) {
					result = CollatorHolder.compareNames(playlist1.name, playlist2.name, useCollator, false);
				}
				break;
			case 20:
				// Car lists that are cut keep the albums, and (21) the artists, with the most songs.
				result = Integer.compare(((Album) t2).songCount, ((Album) t1).songCount);
				break;
			case 21:
				result = Integer.compare(((Artist) t2).trackCount, ((Artist) t1).trackCount);
				break;
			case 7:
				Song song1 = (Song) t1;
				Song song2 = (Song) t2;
				if (song1 != null && song2 != null) {
					result = CollatorHolder.compareNames(song1.album, song2.album, useCollator, true);
				}
				break;
			case 9:
				song1 = (Song) t1;
				song2 = (Song) t2;
				if (song1 != null && song2 != null) {
					result = CollatorHolder.compareNames(song1.artist, song2.artist, useCollator, true);
				}
				break;
			case 8:
				song1 = (Song) t1;
				song2 = (Song) t2;
				if (song1 != null && song2 != null) {
					// Songs are ordered by track number, and only equal track numbers fall back to
					// album name.
					if (song1.track == song2.track) {
						result = CollatorHolder.compareNames(song1.album, song2.album, useCollator, true);
					} else if (song1.track < song2.track) {
						result = -1;
					} else if (song1.track > song2.track) {
						result = 1;
					}
				}
				break;
			case 5:
				Album tagSort1 = (Album) t1;
				Album tagSort2 = (Album) t2;

				if (tagSort1 != null && tagSort2 != null) {
					// Albums group by artist and then by name. TextUtils.equals also treats two
					// null artists as equal.
					if (TextUtils.equals(tagSort1.artist, tagSort2.artist)) {
						result = CollatorHolder.compareNames(tagSort1.name, tagSort2.name, useCollator, true);
					} else if (tagSort1.artist != null && tagSort2.artist != null) {
						// Empty keys sort after non-empty ones
						if (tagSort1.artist.length() == 0) {
							return 1;
						} else if (tagSort2.artist.length() == 0) {
							return -1;
						} else {
							if (useCollator) {
								// Both artist names go through AppUtils.removeArticle before
								// comparison.
								return CollatorHolder.collator.compare(AppUtils.removeArticle(tagSort1.artist), AppUtils.removeArticle(tagSort2.artist));
							} else {
								return AppUtils.removeArticle(tagSort1.artist).compareTo(AppUtils.removeArticle(tagSort2.artist));
							}
						}
					} else if (tagSort1.artist == null) {
						return 1;
					} else {
						return -1;
					}
				}
				break;
			case 2:
				EqualizerPreset preset1 = (EqualizerPreset) t1;
				EqualizerPreset preset2 = (EqualizerPreset) t2;

				int type1 = preset1.type;
				String name1 = preset1.name;

				int type2 = preset2.type;
				String name2 = preset2.name;

				// Presets of different types are ordered by StringUtils.orderOf of their type. All
				// type-1 presets compare equal, and others compare by name. There is no null
				// check, so both presets must be non-null.
				if (type1 != type2) {
					return Integer.compare(StringUtils.orderOf(type1), StringUtils.orderOf(type2));
				} else if (type1 == 1) {
					return 0;
				} else {
					if (useCollator) {
						return CollatorHolder.collator.compare(name1, name2);
					} else {
						return name1.compareTo(name2);
					}
				}
			case 3:
				ItemStyle item1 = (ItemStyle) t1;
				ItemStyle item2 = (ItemStyle) t2;

				int searchType1 = item1.kind;
				String searchName1 = item1.label;

				int searchType2 = item2.kind;
				String searchName2 = item2.label;

				// Same rule as mode 2, applied to the ItemStyle kind and label. Both items must be
				// non-null.
				if (searchType1 != searchType2) {
					return Integer.compare(StringUtils.orderOf(searchType1), StringUtils.orderOf(searchType2));
				} else if (searchType1 == 1) {
					return 0;
				} else {
					if (useCollator) {
						return CollatorHolder.collator.compare(searchName1, searchName2);
					} else {
						return searchName1.compareTo(searchName2);
					}
				}
		}

		return result;
	}
}
