/*
 * Receives a tab id from the city list: 0 on back, 1 after a region lookup succeeds.
 */
package com.veldalio.phonemap;

public interface CityPickCallback
{
	void onTabSelected(int id);
}
