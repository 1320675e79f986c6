/*
 * Generic wrapper for a JSON reply whose payload is an array under the "list" key.
 */
package com.gallarel.powerwatch.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResponse<T> {

	@SerializedName("list")
	private List<T> mList;

	public ListResponse()
	{

	}

	/**
	 * Null when the reply carried no "list" key.
	 */
	public List<T> getList()
	{
		return mList;
	}

}
