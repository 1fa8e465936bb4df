/*
 * Empty abstract class with no members or behavior.
 */
package app.garvivex.passwordmanager.v2.backup;

public abstract class BackupBase {
}
