package unnamed;

import androidx.media3.exoplayer.offline.DownloadCursor;

/**
 * Helpful booleans for cursor positions to either see if you are at the end of a cursor set or if 
 * you are at the beginning
 */
public abstract class CursorPositions
{
	/**
	 * An empty cursor counts as both before first and after last, so it never reports a current
	 * row.
	 */
	public static boolean isAfterLast( final DownloadCursor cursor )
	{
		final int count = cursor.getCount();
		if( count == 0 )
		{
			return true;
		}

		final int position = cursor.getPosition();
		// A position equal to the count is one past the final row. For example, count 5 and
		// position 5.
		return ( position == cursor.getCount() );
	}

	public static boolean isBeforeFirst( final DownloadCursor cursor )
	{
		final int count = cursor.getCount();
		if( count == 0 )
		{
			return true;
		}

		final int position = cursor.getPosition();
		return ( position == -1 );
	}

	public static boolean isFirst( final DownloadCursor cursor )
	{
		// The count check keeps an empty cursor from ever being reported as first.
		return ( cursor.getPosition() == 0 && cursor.getCount() != 0 );
	}

	/**
	 * Moves the cursor to the first position of the cursor
	 */
	public static boolean moveToFirst( final DownloadCursor cursor )
	{
		return cursor.moveToPosition( 0 );
	}

	public static boolean isLast( final DownloadCursor cursor )
	{
		final int count = cursor.getCount();
		// With count 0, count - 1 is -1. The count check keeps an empty cursor from matching it.
		return ( cursor.getPosition() == count - 1 && count != 0 );
	}

	/**
	 * Moves the cursor to the next position in the cursor
	 */
	public static boolean moveToNext( final DownloadCursor cursor )
	{
		return cursor.moveToPosition( cursor.getPosition() + 1 );
	}

	public static boolean moveToPrevious( final DownloadCursor cursor )
	{
		return cursor.moveToPosition( cursor.getPosition() - 1 );
	}

	/**
	 * Moves the cursor to the last position in the cursor
	 */
	public static boolean moveToLast( final DownloadCursor cursor )
	{
		// On an empty cursor this asks for position -1.
		return cursor.moveToPosition( cursor.getCount() - 1 );
	}
}
