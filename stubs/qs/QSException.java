/*
 * A small replacement of QSopt's Java API, which no package registry serves: the exception that
 * its calls throw when the LP cannot be handled.
 */
package qs;

public class QSException extends Exception {

	public QSException(String message) {
		super(message);
	}
}
