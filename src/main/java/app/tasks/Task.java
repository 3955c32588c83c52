/*
 * Adds nothing to Action: a task's perform, through runAction, calls its run.
 */
package app.tasks;

import app.action.Action;

public interface Task extends Action {
}
