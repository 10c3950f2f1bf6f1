/*
 * Callback interface with one method, onResult, that receives an AppUtils2 value.
 */
package unnamed;

public interface ResultListener
{
	void onResult(final AppUtils2 p0);
}
