/*
 * Empty class with no fields or methods beyond those inherited from Object.
 */
package app.blackboard.base;

public class PlaceholderModel {
}
