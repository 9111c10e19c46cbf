/*
 * Part of the API server stand-in (written from the app's calls): an error answer. The server
 * sends its status and message with a null result.
 */
package apiserver;

public class ApiException extends Exception {
	public final int status;

	public ApiException(int status, String message) {
		super(message);
		this.status = status;
	}
}
