/*
 * Holds, as interface constants, the user-visible strings, two image URLs and one panel inset used
 * by the Oracle backup and restore extension. Being interface fields they are implicitly public,
 * static and final, so a class that implements the interface, or statically imports a name as
 * BrowseTest does, uses them unqualified. The strings are grouped by the screen they belong to:
 * the browse tree and table, the status line, each backup and restore wizard page, template saving
 * and running, and template administration. Constants whose names end in FMT, and two others, hold
 * numbered placeholders filled at display time.
 */
package vrts.dbext;

import java.awt.Insets;
import java.net.URL;

/**
 * The Oracle extension's own texts, images and layout constants. Format strings take their
 * arguments through Util.format as {0}, {1}.
 */
public interface LocalizedConstants {
    // Images (blank placeholders)
    public static final URL URL_GF_DEF_ORACLE_ICON = LocalizedConstants.class.getResource("images/oracle.png");
    /**
     * Both URLs are resolved once, when the interface is initialised, by Class.getResource
     * relative to the vrts/dbext package, so the images must sit in an images folder beside these
     * classes on the class path; if a file is not found, getResource yields null and every user of
     * the constant receives that null.
     */
    public static final URL ORACLE_IMAGE_URL = LocalizedConstants.class.getResource("images/oracle_wizard.png");

    // Layout
    public static final Insets ORACLE_PANEL_GAP = new Insets(10, 10, 10, 10);

    // Tree and table
    public static final String LAB_ORACLE = "Oracle";
    /**
     * Column headers of the browse table, as BrowseTest expects them: Name and Oracle home over
     * the SID list, Name, Size and Status over tablespaces and a tablespace's datafiles, Name,
     * Size, Tablespace and Status over the Datafiles node, and Name, From date, Until date and
     * Size over archive logs.
     */
    public static final String LAB_NAME = "Name";
    public static final String LAB_ORACLE_HOME = "Oracle home";
    public static final String LAB_SIZE = "Size";
    public static final String LAB_STATUS = "Status";
    /**
     * Heads the column of the Datafiles table that gives the tablespace each file belongs to.
     */
    public static final String LAB_TABLESPACES = "Tablespace";
    public static final String LAB_FROM_DATE = "From date";
    public static final String LAB_UNTIL_DATE = "Until date";
    /**
     * Two placeholders, lower bound then upper: formatting with 1 and 100 gives Valid range: 1 to
     * 100.
     */
    public static final String LAB_VALID_RANGE_FMT = "Valid range: {0} to {1}";
    /**
     * Puts the second argument in brackets after the first: arguments 5 and x give 5 (x).
     */
    public static final String NUMBER_SPINNER_TEXT_FMT = "{0} ({1})";
    public static final String DATABASE_CONNECT_INFO_TITLE = "Database Connection Information";
    /**
     * Differs from USERNAME_LABEL only by the SYSDBA note in brackets; like the other field labels
     * it ends in a colon.
     */
    public static final String USERNAME_LABEL_SYSDBA = "User name (SYSDBA):";

    // Status line
    public static final String LOADING_ORACLE_BACKUP_WIZARD = "Loading the Oracle backup wizard...";
    /**
     * Each wizard has a pair of status texts: the loading text ends in an ellipsis, the running
     * text does not.
     */
    public static final String RUNNING_ORACLE_BACKUP_WIZARD = "Running the Oracle backup wizard";
    public static final String LOADING_ORACLE_RECOVERY_WIZARD = "Loading the Oracle restore wizard...";
    public static final String RUNNING_ORACLE_RECOVERY_WIZARD = "Running the Oracle restore wizard";

    // Wizards
    public static final String ORACLE_BACKUP_WIZARD_TITLE = "Oracle Backup Wizard";
    public static final String ORACLE_RESTORE_WIZARD_TITLE = "Oracle Restore Wizard";
    /**
     * The footers name the Next and Finish buttons by their text, so a relabelled button leaves
     * these sentences out of step.
     */
    public static final String INTRO_FOOTER = "Click Next to continue.";
    public static final String LAST_FOOTER = "Click Finish to complete the wizard.";
    public static final String BACKUP_INTRO_WELCOME_LABEL = "Welcome to the Oracle Backup Wizard.";
    /**
     * The backup intro has a welcome line and two message lines, the restore intro a welcome line
     * and three; the last line of each is the same sentence held in two separate constants, so
     * editing one does not change the other.
     */
    public static final String BACKUP_INTRO_MESSAGE1_LABEL = "This wizard helps you create an RMAN template that backs up the selected Oracle objects.";
    public static final String BACKUP_INTRO_MESSAGE2_LABEL = "You can save the template for later use, run it now, or both.";
    public static final String RESTORE_INTRO_WELCOME_LABEL = "Welcome to the Oracle Restore Wizard.";
    public static final String RESTORE_INTRO_MESSAGE1_LABEL = "This wizard helps you create an RMAN template that restores and recovers the selected Oracle objects.";
    public static final String RESTORE_INTRO_MESSAGE2_LABEL = "You can restore to the most recent backup or to a point in time.";
    public static final String RESTORE_INTRO_MESSAGE3_LABEL = "You can save the template for later use, run it now, or both.";

    /**
     * The logon page uses a header, a subheader and a box title; the recovery catalog page follows
     * the same three-part pattern with its own constants further down.
     */
    public static final String LOGON_HEADER = "Target Database Logon Credentials";
    public static final String LOGON_SUBHEADER = "Choose how to log on to the target database.";
    public static final String LOGON_TITLE = "Target database logon";
    public static final String OS_AUTH_RB = "Use operating system authentication";
    public static final String ORACLE_AUTH_RB = "Use Oracle database authentication";
    public static final String USERNAME_LABEL = "User name:";
    public static final String PASSWORD_LABEL = "Password:";
    public static final String SERVICE_NAME_LABEL = "Net service name (TNS alias):";
    public static final String RMAN_CATALOG_CB = "Use an RMAN recovery catalog";
    public static final String CATALOG_LOGON_HEADER = "Recovery Catalog Logon Credentials";
    public static final String CATALOG_LOGON_SUBHEADER = "Enter the logon for the RMAN recovery catalog.";
    public static final String CATALOG_LOGON_TITLE = "Recovery catalog logon";

    /**
     * The date range texts reuse LAB_FROM_DATE from the browse group for the From side, while the
     * Until side has its own REDO_LOGS_UNTIL_LABEL.
     */
    public static final String REDO_LOGS_HEADER = "Archived Redo Logs";
    public static final String REDO_LOGS_SUBHEADER = "Choose which archived redo logs to back up.";
    public static final String REDO_LOG_OPTIONS_TITLE = "Archived redo log options";
    public static final String INCLUDE_REDO_LOGS_CB = "Include archived redo logs in the backup";
    public static final String ALL_LOGS_RB = "All archived redo logs";
    public static final String RANGE_LOGS_RB = "Archived redo logs in a date range";
    public static final String DATE_RANGE_TITLE = "Date range";
    public static final String REDO_LOGS_UNTIL_LABEL = "Until";
    public static final String DELETE_REDO_LOGS_CB = "Delete archived redo logs after they are backed up";
    public static final String DATE_ERROR_TITLE = "Date Error";
    /**
     * States the rule that the From date must come before the Until date, in the same words as
     * LAB_FROM_DATE and LAB_UNTIL_DATE.
     */
    public static final String FROM_UNTIL_DATE_ERROR_MSG = "The From date must be earlier than the Until date.";

    /**
     * Template selection offers two choices, the default configuration or a copy of a saved
     * template, with a template name field beside them.
     */
    public static final String TEMPLATE_SELECTION_HEADER = "Template Selection";
    public static final String TEMPLATE_SELECTION_SUBHEADER = "Start from the default configuration or from a saved template.";
    public static final String SELECT_TEMPLATE_MSG_LABEL = "Choose the configuration that the new template starts from.";
    public static final String DEFAULT_CONF_RB = "Use the default configuration";
    public static final String COPY_CONF_RB = "Copy the configuration of a saved template";
    public static final String TEMPLATE_NAME_LABEL = "Template name:";
    public static final String RETRIEVING_TEMPLATE_LIST_LABEL = "Retrieving the list of templates...";
    public static final String LOAD_TITLE = "Load Template";
    /**
     * One placeholder, put after the word template: with MyTpl it reads Loading template MyTpl...
     */
    public static final String LOADING_TEMPLATE_FMT = "Loading template {0}...";

    public static final String BACKUP_OPTIONS_HEADER = "Backup Options";
    public static final String BACKUP_OPTIONS_SUBHEADER = "Name the backup files and the backup set.";
    /**
     * Gives %U as its example of a unique piece name; the text holds no numbered placeholder.
     */
    public static final String BACKUP_FILENAME_FMT_DESCRIPTION = "The backup file name format must make each backup piece name unique, for example with %U.";
    public static final String BACKUP_FILENAME_FMT_LABEL = "Backup file name format:";
    public static final String BACKUP_SET_ID_LABEL = "Backup set identifier (tag):";
    /**
     * Phrased as a question so it suits a yes/no confirmation; WARNING_TITLE is the only title in
     * this group.
     */
    public static final String RESET_OPTIONS_VALUES_MSG = "Going back resets the options to the values of the template. Do you want to go back?";
    public static final String WARNING_TITLE = "Warning";

    public static final String DATABASE_STATE_HEADER = "Database State";
    public static final String DATABASE_STATE_SUBHEADER = "Choose the state of the database for the job.";
    /**
     * The description and the offline check box speak of the same step, shutting the database down
     * and mounting it before the backup.
     */
    public static final String BKP_DATABASE_STATE_DESC = "An offline backup shuts the database down and mounts it before the backup starts.";
    public static final String BKP_OFFLINE_CMDS_CB = "Shut down the database and mount it before the backup";
    public static final String BKP_ONLINE_CMDS_CB = "Open the database after the backup";
    public static final String DB_PARAM_FILE_LABEL = "Database parameter file:";

    /**
     * Three method choices follow: one normal backup and two proxy copy variants, which
     * BACKUP_METHOD_MSG explains together.
     */
    public static final String BACKUP_METHOD_HEADER = "Backup Method";
    public static final String BACKUP_METHOD_SUBHEADER = "Choose how the data is moved.";
    public static final String BACKUP_METHOD_MSG = "A proxy copy backup leaves the transfer of the data to the media manager.";
    public static final String NORMAL_RB = "Normal backup";
    public static final String PROXY_BLI_RB = "Proxy copy: block level incremental";
    public static final String PROXY_OFFHOST_RB = "Proxy copy: offhost backup";

    public static final String CONFIG_VARS_HEADER = "Configuration Variables";
    /**
     * The four field labels below match the four things this subheader names: policy, schedule,
     * server and client.
     */
    public static final String CONFIG_VARS_SUBHEADER = "Name the policy, schedule, server and client of the job.";
    public static final String CONFIG_VARS_MSG1_LABEL = "Leave a field blank to use the value configured on the client.";
    public static final String CONFIG_VARS_MSG2_LABEL = "The server and client names are those of the backup configuration.";
    public static final String CLASS_NAME_LABEL = "Policy name:";
    public static final String SCHEDULE_NAME_LABEL = "Schedule name:";
    public static final String SERVER_NAME_LABEL = "Server name:";
    public static final String CLIENT_NAME_LABEL = "Client name:";

    public static final String BACKUP_LIMITS_HEADER = "Backup Limits";
    public static final String BACKUP_LIMITS_SUBHEADER = "Set the input/output and backup set limits.";
    /**
     * There is one limits header but two subheaders, this second one worded for proxy copy
     * backups.
     */
    public static final String BACKUP_PROXY_LIMITS_SUBHEADER = "Set the limits of the proxy copy backup.";
    public static final String DEFAULT_LIMITS_LABEL = "Use the default limits";
    public static final String SPECIFY_LIMITS_LABEL = "Specify the limits";
    public static final String MAX_IO_LIMITS_TITLE = "Maximum input/output limits";
    public static final String MAX_BACKUP_SET_LIMITS_TITLE = "Maximum backup set limits";
    public static final String IO_OUTPUT_TITLE = "Output";
    public static final String BACKUP_SET_LIMITS_TITLE = "Backup set limits";
    public static final String USE_BACKUP_SET_LIMITS_RB = "Restore from the backups up to a limit";
    /**
     * The size and rate labels carry their unit, KB or KB per second, in the text itself, so a
     * change of unit means changing these strings.
     */
    public static final String READ_RATE_LABEL = "Read rate (KB per second):";
    public static final String SIZE_BACKUP_PIECE_LABEL = "Size of a backup piece (KB):";
    public static final String NBR_OPEN_FILES_LABEL = "Number of open files:";
    public static final String NBR_FILES_PER_BACKUP_SET_LABEL = "Number of files per backup set:";
    public static final String SIZE_BACKUP_SET_LABEL = "Size of a backup set (KB):";
    public static final String SIZE_BACKUP_SET_FOR_ARCHIVED_LOGS_LABEL = "Size of a backup set of archived logs (KB):";
    public static final String NBR_PARALLEL_STREAMS_LABEL = "Number of parallel streams:";
    public static final String NBR_PARALLEL_REC_STREAMS_LABEL = "Number of parallel restore streams:";
    public static final String NBR_STREAMS_PER_FS_LABEL = "Number of streams per file system:";
    public static final String OVERRIDE_PARALLEL_STREAMS_RB = "Override the number of streams per file system";
    public static final String DATA_OUT_OF_RANGE_TITLE = "Data Out of Range";
    /**
     * Ends in a colon, so it reads as the lead-in to a list of field names.
     */
    public static final String FIELDS_OUT_OF_RANGE_MSG = "These fields hold values out of their range:";

    public static final String TEMPLATE_SUMMARY_LABEL = "Template summary:";
    public static final String TEMPLATE_INFO_TITLE = "Template";
    public static final String DESCRIPTOR_LABEL = "Description:";
    public static final String USERNAME_FOR_SCHED_BACKUPS = "User name for scheduled jobs:";
    public static final String SAVE_TEMPLATE_CB = "Save the template";
    /**
     * RUN_IMMEDIATELY_CB and RUN_TEMPLATE_NOW_CB are worded differently for a similar choice; each
     * is a separate constant.
     */
    public static final String RUN_IMMEDIATELY_CB = "Run the template immediately";
    public static final String RUN_TEMPLATE_NOW_CB = "Run the template now";
    public static final String SAVE_AS_CB = "Save the template as";
    public static final String LOADING_TEMPLATE_SUMMARY_LABEL = "Loading the template summary...";
    public static final String SELECTION_SUMMARY_LABEL = "Summary of the selections:";

    public static final String RECOVERY_OPTIONS_HEADER = "Restore and Recovery Options";
    public static final String RECOVERY_OPTIONS_SUBHEADER = "Choose whether to restore, to recover, or both.";
    public static final String RESTORE_OPTIONS_TITLE = "Restore";
    public static final String RESTORE_OPTIONS_MSG_LABEL = "Restore copies the data files back from the backup.";
    /**
     * RESTORE_CB repeats the text of RESTORE_OPTIONS_TITLE, and RECOVER_CB that of
     * RECOVER_OPTIONS_TITLE; each pair are separate constants, so changing one leaves the other as
     * it is.
     */
    public static final String RESTORE_CB = "Restore";
    public static final String RECOVER_OPTIONS_TITLE = "Recover";
    public static final String RECOVER_OPTIONS_MSG_LABEL = "Recover applies the archived redo logs to the restored data files.";
    public static final String RECOVER_CB = "Recover";
    public static final String OMIT_READ_ONLY_CB = "Skip read-only data files";
    public static final String SUPPRESS_REDO_CB = "Do not apply the archived redo logs";
    public static final String DELETE_LOGS_CB = "Delete the archived redo logs once they are applied";
    public static final String RESTRICT_BS_ID_LABEL = "Restore only from the backup set with the tag:";

    public static final String POINT_IN_TIME_RESTORE_HEADER = "Point-in-Time Restore";
    public static final String POINT_IN_TIME_RESTORE_SUBHEADER = "Choose which backup to restore from.";
    public static final String POINT_IN_TIME_RECOVERY_HEADER = "Point-in-Time Recovery";
    public static final String POINT_IN_TIME_RECOVERY_SUBHEADER = "Choose how far the recovery goes.";
    /**
     * The point-in-time choices are the most recent backup or a point in time for restore, and for
     * recovery the last transaction or a limit by date and time, system change number or log
     * sequence number.
     */
    public static final String POINT_IN_TIME_LIMITS_TITLE = "Point-in-time limit";
    public static final String USE_MOST_RECENT_RB = "Restore from the most recent backup";
    public static final String USE_POINT_IN_TIME_RB = "Recover to a point in time";
    public static final String USE_LAST_XACTION_RB = "Recover to the last transaction";
    public static final String USE_DATE_RB = "Up to a date and time";
    public static final String USE_SCN_RB = "Up to a system change number (SCN)";
    public static final String USE_LOG_SN_RB = "Up to a log sequence number";
    public static final String THREAD_LABEL = "Thread:";

    public static final String RECOVERY_DB_STATE_DESC = "Choose the state of the database before and after the recovery.";
    public static final String RECOVER_OFFLINE_CB = "Shut down the database and mount it before the restore";
    public static final String RECOVER_ONLINE_CB = "Open the database after the recovery";
    /**
     * The online and RESETLOGS check boxes both concern how the database is opened after the
     * recovery.
     */
    public static final String RESET_LOGS_CB = "Open the database with RESETLOGS";

    // Saving and running templates
    public static final String SAVE_TITLE = "Save Template";
    public static final String RUN_TITLE = "Run Template";
    public static final String SAVE_RUN_TITLE = "Save and Run Template";
    /**
     * Each FMT in this group takes the template name as its one placeholder;
     * RUNNING_TEMPLATE_LABEL is the variant without a name.
     */
    public static final String SAVING_TEMPLATE_FMT = "Saving template {0}...";
    public static final String SAVING_RUNNING_TEMPLATE_FMT = "Saving and running template {0}...";
    public static final String RUNNING_TEMPLATE_LABEL = "Running the template...";
    public static final String RUNNING_TEMPLATE_FMT = "Running template {0}...";
    public static final String TEMPLATE_ERROR_TITLE = "Template Error";
    public static final String ORACLE_BACKUP_STARTED_TITLE = "Backup Started";
    /**
     * Both started messages end in a colon, so they read as the lead-in to text shown after them.
     */
    public static final String ORACLE_BACKUP_STARTED_MSG = "The backup has started. Its progress is written to:";
    public static final String ORACLE_RESTORE_STARTED_TITLE = "Restore Started";
    public static final String ORACLE_RESTORE_STARTED_MSG = "The restore has started. Its progress is written to:";

    // Template administration
    public static final String BT_View = "View...";
    public static final String BTe_Edit = "Edit...";
    public static final String BTe_Rename = "Rename...";
    public static final String ORACLE_TEMPLATE_ADMIN_TITLE = "Manage Templates";
    /**
     * ORACLE_RUN_TEMPLATE_TITLE, ORACLE_DELETE_TEMPLATE_TITLE and ORACLE_RENAME_TEMPLATE_TITLE
     * have the same text as RUN_TITLE, DELETE_TITLE and RENAME_TITLE; they are separate constants,
     * so each title can be changed alone.
     */
    public static final String ORACLE_RUN_TEMPLATE_TITLE = "Run Template";
    public static final String ORACLE_VIEW_TEMPLATE_TITLE = "View Template";
    public static final String ORACLE_DELETE_TEMPLATE_TITLE = "Delete Template";
    public static final String ORACLE_RENAME_TEMPLATE_TITLE = "Rename Template";
    public static final String TEMPLATE_TABLE_TITLE = "Templates:";
    /**
     * Column headers of the template table: the template's name and its description.
     */
    public static final String TEMPLATE_NAME = "Template name";
    public static final String TEMPLATE_DESCRIPTOR = "Description";
    /**
     * This text and TEMPLATE_SUMMARY_FOR_LABEL are the two non-FMT texts here that take a
     * placeholder; with MyTpl this one reads Do you want to delete the template MyTpl?
     */
    public static final String TEMPLATE_DELETE_CONFIRMATION = "Do you want to delete the template {0}?";
    public static final String DELETE_TITLE = "Delete Template";
    public static final String DELETING_TEMPLATE_FMT = "Deleting template {0}...";
    public static final String RENAME_TITLE = "Rename Template";
    /**
     * Two placeholders, old name then new: arguments a and b give Renaming template a to b...
     */
    public static final String RENAMING_TEMPLATE_FMT = "Renaming template {0} to {1}...";
    public static final String TEMPLATE_RENAME_FROM_LABEL = "Template:";
    public static final String TEMPLATE_RENAME_TO_LABEL = "New name:";
    public static final String TEMPLATE_SUMMARY_FOR_LABEL = "Summary of template {0}:";
    public static final String LOADING_TEMPLATE_SUMMARY_FMT = "Loading the summary of template {0}...";
    public static final String RUN_CONTINUE_LABEL = "Click OK to continue.";
}
