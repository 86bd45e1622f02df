/*
 * Holds a library document's id, title, URL, creation date, page count and content size, as given
 * to the constructor. The plain getters return those stored values unchanged.
 */
package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.common.DataSet;
import com.jaltatia.clientservices.common.Image;

import java.util.Date;
import java.util.concurrent.Future;

/**
 * Represents library document.
 */
public class LibraryDocument
{
	private String	mId;
	private String	mTitle;
	private String	mURL;
	private Date	mCreationDate;
	private int		mPages;
	private int		mContentWidth;
	private int		mContentHeight;
	private String	mFileIcon;

	/**
	 * Arguments are stored as given, with no validation; width and height become the content size.
	 */
	public LibraryDocument(String id, String title, String url, Date creationDate, int pages, int width, int height, String fileIcon)
	{
		mId = id;
		mTitle = title;
		mURL = url;
		mCreationDate = creationDate;
		mPages = pages;
		mContentWidth = width;
		mContentHeight = height;
		mFileIcon = fileIcon;
	}

	public String getId()
	{
		return mId;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public String getURL()
	{
		return mURL;
	}

	public Date getCreationDate()
	{
		return mCreationDate;
	}

	/**
	 * Returns the pages count passed to the constructor.
	 */
	public int getPageCount()
	{
		return mPages;
	}

	public int getContentWidth()
	{
		return mContentWidth;
	}

	public int getContentHeight()
	{
		return mContentHeight;
	}

	public Future<Image> getFileIcon()
	{
		return null;
	}

	public DataSet<Image> getThumbnails()
	{
		return null;
	}

	public DataSet<Image> getThumbnails(int offset, int size)
	{
		return null;
	}

	public DataSet<Image> getPages()
	{
		return null;
	}

	public DataSet<Image> getPages(int offset, int size)
	{
		return null;
	}
}
