package vrts.dbext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.server.VMangle;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.client.JBP.OVConfigurationDialog;

public class OracleAgent implements LocalizedConstants
{
	
	UIArgumentSupplier				m_argSup	= null;
	private static final String	ORACLE_LIB				= "libOracle.so";
	private static final String	ORACLE_DLL				= "Oracle.dll";
	private static final String	SINGLE_QUOTE			= "'";
	private String						username					= null;
	private String						password					= null;
	
	private static final int SID_COUNT = 9; 
	private static final int TABLESPACE_DATA_COUNT = 5; 
	private static final int SID_DATA_COUNT = 3; 
	private static final int DATAFILES_DATA_COUNT = 6; 
	private static final int ARCHIVE_LOGS_DATA_COUNT = 6; 	
	

	private static final String UBSORA_CMD			= "bpubsora";
	private static final String ORASB_CMD				= "bpdbsbora";

	private String ORASB_CMD_PATH = null ;
	
	private boolean useRangeOfLogs	=	false;
	private long fromDate;
	private long untilDate;
	
	private String oraInitFile =	null;

	private boolean browsingForRestore = false;

	private String nameValuePairsFile_ = null;

	private boolean doingEdit_			= false;
	
	private OVConfigurationDialog ovcd_ = null;
	
	// Indicates whether Oracle support is installed on this server
	private static boolean installed_ = false;

	// Default values for RMAN methods
	private Hashtable defaultValues = null;

	// New values for RMAN methods
	private Hashtable newValues = null;
	
	// Values for RMAN user info
	private Hashtable userValues = null;		
	
	public OracleAgent(UIArgumentSupplier argSup, OVConfigurationDialog ovcd, String userName, String pswd)
	{
			m_argSup = argSup;
			ovcd_ = ovcd;
			username = userName;
			password = pswd;
			defaultValues = new Hashtable(43);
			newValues = new Hashtable(43);
			userValues = new Hashtable(19);
			ORASB_CMD_PATH = new StringBuffer().append("'").append(m_argSup.getServerRequest().getNBBinPath()).append(ORASB_CMD).append("'").append(" ").toString();

	}

	/** 
	 * Indicates whether or not this server has Oracle installed.
	 * @return true if supported.
	 */
	public static boolean installed(UIArgumentSupplier p_argSup)
	{
		if ( ! installed_) {
			ServerRequest serverRequest = p_argSup.getServerRequest();
			String command2Run = new StringBuffer().append(serverRequest.getNBBinPath()).append(ORASB_CMD).toString();
			try {
				if (serverRequest.getFileAttr(command2Run).statusCode == 0) {
					installed_ = true;
				}
			}
			catch (Exception e) {
				
			}
		}
		return installed_;
	}

	/**
	 * Connects to the Background Server.
	 */
	public void connectToBackgroundServer()
	{
		ovcd_.connectToBackgroundServer();
	}

	/**
	 * Returns the server name.
	 */
	public String getServerName()
	{
		return ovcd_.getServerName();
	}

	/**
	 * Returns a list of SIDs of the Oracle Server.
	 * Uses server argument supplier to connect to server for client.
	 * @see vrts.common.utilities.framework.UIArgumentSupplier
	 */
	public static ServerRequestPacket getSIDs(UIArgumentSupplier p_argSup, String command)
	{
		return OracleAgent.getData(p_argSup.getServerRequest(), command, false, null, null);
	}
	
	/**
	 * Returns a list of SIDs of the Oracle Server.
	 */
	public ServerRequestPacket getSIDData(String command)
	{
		return OracleAgent.getData(m_argSup.getServerRequest(), command, browsingForRestore, username, password);
	}
	
	/**
	 * Returns a list of archive logs belong to a SIDs.
	 */
	public ServerRequestPacket getArchiveLogs(String command)
	{			
		return OracleAgent.getData(m_argSup.getServerRequest(), command, browsingForRestore, username, password);
	}
	
	/**
	 * Returns a list of datafiles belongs to a SIDs.
	 */
	public ServerRequestPacket getDatafiles(String command)
	{			
		return OracleAgent.getData(m_argSup.getServerRequest(), command, browsingForRestore, username, password);
	}

	/**
	 * Returns a list of Tablespaces belong to a SIDs.
	 */
	public ServerRequestPacket getTablespaces(String command)
	{			
		return OracleAgent.getData(m_argSup.getServerRequest(), command, browsingForRestore, username, password);
	}

	/**
	 * Returns a list of Tablespaces belong to a SIDs.
	 * Uses server argument supplier to connect to server for client.
	 * @see vrts.common.utilities.framework.UIArgumentSupplier
	 */
	public ServerRequestPacket getTablespaceData(String command)
	{			
		return OracleAgent.getData(m_argSup.getServerRequest(), command, browsingForRestore, username, password);
	}

	/**
	 * This routine returns an OracleTablespaceData object constructed from the String line. The string line
	 * is a comma separated list; null is returned if it cannot be parsed.
	 */
	public OracleTablespaceData createTablespaceData(String line)
	{
		OracleTablespaceData result = null;
		StringTokenizer st = new StringTokenizer(line, ",");
		if (st.countTokens() == TABLESPACE_DATA_COUNT) {
			try {
				String name = removeQuotes(st.nextToken());
				st.nextToken();	// Skip field
				st.nextToken();	// Skip field
				long size = Long.parseLong(removeQuotes(st.nextToken()));
				String status = removeQuotes(st.nextToken());
				result = new OracleTablespaceData(name, size, status);
			}
			catch (Exception ex) {
				result =  null;
			}
		}
		return result;
	}

	

		/**
		 * This routine returns an OracleSID object constructed from the String line. The string line
		 * is a comma separated list; null is returned if it cannot be parsed.
		 */
	public static OracleSID createSID(String line)
	{
		OracleSID result = null;
		StringTokenizer st = new StringTokenizer(line, ",");
		if (st.countTokens() == SID_COUNT) {
			try {
				String name = removeQuotes(st.nextToken());
				st.nextToken();	// Skip field
				st.nextToken();	// Skip field
				String home = removeQuotes(st.nextToken());
				st.nextToken();	// Skip field
				st.nextToken();	// Skip field
				String dbInitParamFile = removeQuotes(st.nextToken());
				st.nextToken();	// Skip field
				String version = removeQuotes(st.nextToken());
				result = new OracleSID(name, home, dbInitParamFile, version);
			}
			catch (Exception ex) {
				result =  null;
			}
		}
		return result;
	}
	

	/**
	 * This routine returns an OracleSIDData object constructed from the String line. The string line
	 * is a comma separated list that is based on parsing the output.
	 */
	public OracleSIDData createSIDData(String line)
	{
		OracleSIDData result = null;
		StringTokenizer st = new StringTokenizer(line, ",");
		if (st.countTokens() == SID_DATA_COUNT) {
			try {
				String name = removeQuotes(st.nextToken());
				long type = Long.parseLong(removeQuotes(st.nextToken()));
				result = new OracleSIDData(name, type);
			}
			catch (Exception ex) {
				result =  null;
			}
		}
		return result;
	}
	
	/**
	 * This routine returns an OracleDatafile object constructed from the String line. The string line
	 * is a comma separated list that is based on parsing the output.
	 */
	public OracleDatafile createDatafileData(String line)
	{
		OracleDatafile result = null;
		StringTokenizer st = new StringTokenizer(line, ",");
		if (st.countTokens() == DATAFILES_DATA_COUNT) {
			try {
				String name = removeQuotes(st.nextToken());
				st.nextToken();	// Skip field
				st.nextToken();	// Skip field
				long size = Long.parseLong(removeQuotes(st.nextToken()));
				String tableSpace = removeQuotes(st.nextToken());
				String status = removeQuotes(st.nextToken());
				result = new OracleDatafile(name, size, tableSpace, status);
			}
			catch (Exception ex) {
				result =  null;
			}
		}
		return result;
	}
	
	/**
	 * This routine returns an OracleArchiveLog object constructed from the String line. The string line
	 * is a comma separated list that is based on parsing the output.
	 */
	public OracleArchiveLog createArchiveLogData(String line)
	{
		OracleArchiveLog result = null;
		StringTokenizer st = new StringTokenizer(line, ",");
		if (st.countTokens() == ARCHIVE_LOGS_DATA_COUNT) {
			try {
				String name = removeQuotes(st.nextToken());
				st.nextToken();	// Skip field
				st.nextToken();	// Skip field
				long fromDate = Long.parseLong(removeQuotes(st.nextToken()));
				long untilDate = Long.parseLong(removeQuotes(st.nextToken()));
				long size =	Long.parseLong(removeQuotes(st.nextToken()));
				result = new OracleArchiveLog(name, fromDate, untilDate, size);
			}
			catch (Exception ex) {
				result =  null;
			}
		}
		return result;
	}
	
	/**
	 * This routine returns an OracleTablespace object constructed from the String line. The string line
	 * is a comma separated list that is based on parsing the output.
	 */
	public OracleTablespace createTablespace(String line)
	{
		OracleTablespace result = null;
		StringTokenizer st = new StringTokenizer(line, ",");
		if (st.countTokens() == TABLESPACE_DATA_COUNT) {
			try {
				String name = removeQuotes(st.nextToken());
				st.nextToken();	// Skip field
				st.nextToken();	// Skip field
				long size = Long.parseLong(removeQuotes(st.nextToken()));
				String status = removeQuotes(st.nextToken());
				result = new OracleTablespace(name, size, status);
			}
			catch (Exception ex) {
				result =  null;
			}
		}
		return result;
	}

	/** 
	 * Gets the value of an Oracle RMAN label.
	 * Returns "" if no value assigned.
	 * @param label The name of the Oracle RMAN object.
	 */
	public String getValue(String label)
	{
		// Let newValue have precedence over the default value
		Object newValue = newValues.get(label);
		if (newValue == null) {
			newValue = defaultValues.get(label);
		}
		if (newValue == null) {
			return "";
		}
		return newValue.toString();
	}
	
	/** 
	 * Adds a value to the set of named values.
	 * @param label The name of the Oracle RMAN object.
	 * @param value The value of the Oracle RMAN object.
	 */
	public void setValue(String label, String value)
	{
		newValues.put(label, value);
	}
	
	/** 
	 * Removes a value to the set of named values.
	 * @param label The name of the Oracle RMAN object.
	 */
	public void clearValue(String label)
	{
		newValues.remove(label);
	}
	
	/** 
	 * Gets a user value from the set of named values.
	 * @param label The name of the OracleRMAN object.
	 */
	public String getUserValue(String label)
	{
		return (String)userValues.get(label);
	}
	
	/** 
	 * Adds a user value to the set of named values.
	 * @param label The name of the Oracle RMAN object.
	 * @param value The value of the Oracle RMAN object.
	 */
	public void setUserValue(String label, String value)
	{
		userValues.put(label, value);
	}
	
	/** 
	 * Removes a user value to the set of named values.
	 * @param label The name of the Oracle RMAN object.
	 */
	public void clearUserValue(String label)
	{
		userValues.remove(label);
	}

	/**
	 * This routine writes the user, default and new values of the current OracleRMANTemplate to a
	 * temporary file and uses that file's name to request a summary from bpdbsbora.
	 */
public ServerRequestPacket createTemplateSummary(OracleRMANTemplate currentRMANTemplate)
{
	ServerRequest serverRequestForBackground = ovcd_.getBackgroundServer();
	ServerRequestPacket srp = null;
	
	// Collect the name/value pairs to be written to a temporary file.
	String[] params = new String[0];
	Vector paramsVector = new Vector(43);

		if (currentRMANTemplate.doingBackup == true)
			paramsVector.addElement("job_type=\"1\"");
		else
			paramsVector.addElement("job_type=\"2\"");
			
	// Now add the user_info POCs.
		String clientRandKey = serverRequestForBackground.getClientRandomKey();
		String serverRandKey = serverRequestForBackground.getServerRandomKey();			
		paramsVector.addElement("template_id1" + "=\"" + clientRandKey + "\"");
		paramsVector.addElement("template_id2" + "=\"" + serverRandKey + "\"");
		paramsVector.addElement("oper_sys_login" + "=\"" + serverRequestForBackground.getUser() + "\"");
		paramsVector.addElement("oper_sys_passwd" + "=\"" + mangle(clientRandKey, serverRandKey, serverRequestForBackground.getPassword()) + "\"");
		// The passwords are sent mangled; the plain ones stay in userValues, so a second
		// summary mangles them afresh rather than a second time.
		Enumeration userKeys = userValues.keys();
		while (userKeys.hasMoreElements()) {
			String k = (String)userKeys.nextElement();
			String v = (String)userValues.get(k);
			if (k.equals("targetdb_passwd") || k.equals("recovery_passwd"))
				v = mangle(clientRandKey, serverRandKey, v);
			paramsVector.addElement(k + "=\"" + v + "\"");
		}

		// Now add the default POCs if overridden.
		Enumeration newKeys = newValues.keys();
		while (newKeys.hasMoreElements()) {
			String k = (String)newKeys.nextElement();
			String v = (String)newValues.get(k);
			String defaultValue = (String)defaultValues.get(k);
			if (! v.equals(defaultValue)) {
				paramsVector.addElement(k + "=\"" + v + "\"");
			}
		}
		
		
		// Now add the collection list's files, if any 
		if (currentRMANTemplate.dataList != null) {
			paramsVector.addAll(currentRMANTemplate.dataList);
		}
		paramsVector.trimToSize();	

		if (paramsVector.size() > 0) {
			params = new String[paramsVector.size()];
			paramsVector.copyInto(params);
			try {
				srp = serverRequestForBackground.writeFile(params);
				if (srp != null) {
					if (srp.statusCode == 0) {
						String fileName = srp.dataFromServer[0];
						currentRMANTemplate.internal_template_name = fileName;
						String tpl_name = getValue("source_template_name") ;
						
						StringBuffer command = new StringBuffer(128);
						command.append(ORASB_CMD_PATH);
						if (currentRMANTemplate.doingBackup == true)
							command.append("-backup ");
						else
							command.append("-restore ");
						command.append("-m ");

						if( tpl_name.length() > 0) {
							command.append("-t ");
							command.append(quoted(tpl_name));
						}
						
						command.append(" -i ");
						command.append(quoted(fileName));
						
						command.append(" -S ");
						command.append(ovcd_.getServerName());
						command.append(" -C ");
						command.append(ovcd_.getClient());
						command.append(" -U ");
						command.append( m_argSup.getServerRequest().getUser() );
						srp = serverRequestForBackground.execCommand(command.toString(), true);
					}
				}
			}
			catch (Exception ex) {
				srp = null;
			}
		}
		
		return srp;
	}

	/**
	 * This routine writes the user, default and new values to a temporary file on the server.
	 * The returned ServerRequestPacket holds that file's name.
	 */
	public ServerRequestPacket createNameValuePairsFile()
	{
		ServerRequestPacket srp = null;
		ServerRequest serverRequestForBackground = ovcd_.getBackgroundServer();
		
		// Collect the name/value pairs to be written to a temporary file.
		String[] params = new String[0];
		Vector paramsVector = new Vector(43);

		paramsVector.addElement("job_type=\"1\"");
			
		// Now add the user_info POCs.
		String clientRandKey = serverRequestForBackground.getClientRandomKey();
		String serverRandKey = serverRequestForBackground.getServerRandomKey();			
		paramsVector.addElement("template_id1" + "=\"" + clientRandKey + "\"");
		paramsVector.addElement("template_id2" + "=\"" + serverRandKey + "\"");
		paramsVector.addElement("oper_sys_login" + "=\"" + serverRequestForBackground.getUser() + "\"");
		paramsVector.addElement("oper_sys_passwd" + "=\"" + mangle(clientRandKey, serverRandKey, serverRequestForBackground.getPassword()) + "\"");
		// The passwords are sent mangled; the plain ones stay in userValues, so a second
		// summary mangles them afresh rather than a second time.
		Enumeration userKeys = userValues.keys();
		while (userKeys.hasMoreElements()) {
			String k = (String)userKeys.nextElement();
			String v = (String)userValues.get(k);
			if (k.equals("targetdb_passwd") || k.equals("recovery_passwd"))
				v = mangle(clientRandKey, serverRandKey, v);
			paramsVector.addElement(k + "=\"" + v + "\"");
		}

		// Now add the default POCs if overridden.
		Enumeration newKeys = newValues.keys();
		while (newKeys.hasMoreElements()) {
			String k = (String)newKeys.nextElement();
			String v = (String)newValues.get(k);
			String defaultValue = (String)defaultValues.get(k);
			if (! v.equals(defaultValue)) {
				paramsVector.addElement(k + "=\"" + v + "\"");
			}
		}

		paramsVector.trimToSize();
		
		if (paramsVector.size() > 0) {
			params = new String[paramsVector.size()];
			paramsVector.copyInto(params);
			try {
				srp = serverRequestForBackground.writeFile(params);
			}
			catch (Exception ex) {
				;
			}
		}
		
		return srp;
 	}
	
	/**
	 * This routine runs the current OracleRMANTemplate in the background using the temporary
	 * file written earlier. If successful, a ServerRequestPacket is returned, otherwise a null value.
 	 */
	public ServerRequestPacket runTemplate(OracleRMANTemplate currentRMANTemplate)
	{
		ServerRequest serverRequestForBackground = ovcd_.getBackgroundServer();
		ServerRequestPacket srp = null;
		String fileName = null;
		try {
		
			srp = serverRequestForBackground.execCommand(new StringBuffer().append(ORASB_CMD_PATH).append("-genpfile").toString(), true);
			if (srp != null) fileName = srp.dataFromServer[0];
 		}
		catch (Exception ex) {
			;
		}
		
		StringBuffer command = new StringBuffer(128);
		command.append(ORASB_CMD_PATH);

		if (currentRMANTemplate.doingBackup == true)
			command.append("-backup ");
		else
			command.append("-restore ");

		/* Use the template file we wrote out earlier */
		command.append("-R ");

		String tpl_name = getValue("source_template_name") ;
			
		if( tpl_name.length() > 0) {
			command.append(" -t ");
			command.append(quoted(tpl_name));
		}
		command.append(" -i ");
		command.append(quoted(currentRMANTemplate.internal_template_name));
 
		command.append(" -S ");
		command.append(quoted(ovcd_.getServerName()));

 		command.append(" -C ");
		command.append(quoted(ovcd_.getClient()));
		
		command.append(" -U ");
		command.append(quoted(currentRMANTemplate.backup_username));
		
		if (fileName != null) {
			command.append(" -L ");
			command.append(quoted(fileName));
		}
				
		try {
			srp = serverRequestForBackground.execInBackground(command.toString());
			srp.dataFromServer = null;
			if ( srp.statusCode == 0 && fileName != null) {
				srp.dataFromServer = new String[1];
				srp.dataFromServer[0] = fileName;
			}
		}
		catch (Exception ex) {
			srp = null;
		}
		
		return (srp);
	}
	
	/**
	 * This routine saves the current OracleRMANTemplate under its template name.
	 * If successful, a ServerRequestPacket is returned, otherwise a null value.
 	 */
	public ServerRequestPacket saveTemplate(OracleRMANTemplate currentRMANTemplate)
	{
		
		StringBuffer command = new StringBuffer(128);
		command.append(ORASB_CMD_PATH);

		if (currentRMANTemplate.doingBackup == true)
			command.append("-backup ");
		else
			command.append("-restore ");
		command.append("-s ");
		command.append(quoted(currentRMANTemplate.template_name));
		
 		if (currentRMANTemplate.template_descriptor != null && currentRMANTemplate.template_descriptor.length() > 0) {
			command.append(" -d ");
			command.append(quoted(currentRMANTemplate.template_descriptor));
		}
		String tpl_name = getValue("source_template_name") ;
		
		if( tpl_name.length() > 0) {
			command.append(" -t ");
			command.append(quoted(tpl_name));
		}

		command.append(" -i ");
		command.append(quoted(currentRMANTemplate.internal_template_name));
		
		command.append(" -S ");
 		command.append(ovcd_.getServerName());
		
		command.append(" -C ");
		command.append(ovcd_.getClient());
		command.append(" -U ");
		String uname = null;
		try {
			uname = currentRMANTemplate.backup_username.trim();
		}
		catch (Exception ex) {
			uname = m_argSup.getServerRequest().getUser();
			currentRMANTemplate.backup_username = uname;
		}
		command.append(quoted(uname));
		ServerRequest serverRequestForBackground = ovcd_.getBackgroundServer();
		ServerRequestPacket srp = null;
		
 		try {
			srp = serverRequestForBackground.execCommand(command.toString(), true);
		}
		catch (Exception ex) {
			;
		}

		return srp;
	}

String[] defaultValArr = null;

	/**
	 * This routine loads the named template and stores its values as the defaults.
	 * If successful, a ServerRequestPacket is returned, otherwise a null value.
 	 */
	public ServerRequestPacket loadTemplate(String templateName)
	{
		ServerRequestPacket srp = null;
		ServerRequest serverRequestForBackground = ovcd_.getBackgroundServer();
		try {
			//
			// Construct orasb command.
			//
			StringBuffer command = new StringBuffer(512);
	
			command.append(ORASB_CMD_PATH);
			command.append("-backup ");
			
			/* Get the template */
			command.append("-l ");

			if( templateName.length() > 0) {
				command.append("-t ");
				command.append(quoted(templateName));
			}
			
			command.append(" -S ");
	 		command.append(ovcd_.getServerName());
	
			command.append(" -C ");
			command.append(ovcd_.getClient());
			command.append(" -U ");
			command.append( m_argSup.getServerRequest().getUser());
			
			srp = serverRequestForBackground.execCommand(command.toString(), true);
	
	 		
			if (srp != null) {
				if (srp.statusCode == 0) {
					clearHashtables();
					loadDefaults(srp.dataFromServer);
	 			}
			}
 		}
		catch (Exception ex) {
			;
		}

		return (srp);
	}
 

	/** 
	 * Clears all the stored data fields.
	 */
	public void clearHashtables()
	{
		defaultValues.clear();
		newValues.clear();
		if (doingEdit_)
			userValues.clear();
	}

	/** 
	 * Retrieves the list of server templates.
	 * @return A ServerRequestPacket containing the list of templates.
	 */
	public ServerRequestPacket getTemplateList()
	{
		ServerRequest serverRequestForBackground = null;
		String[] params = new String[0];
		Vector paramsVector = new Vector();

		serverRequestForBackground = ovcd_.getBackgroundServer();
		
		return listTemplates();
	}
	
	/**
	 * Sets user entered value for Oracle INIT file.
	 */
	public void setORAInitFile(String s)
	{
		this.oraInitFile = s;
	}

	/**
	* Returns user entered value for Oracle INIT file.
	*/
	public String getORAInitFile()
	{
		return oraInitFile;
	}
	
	/**
	 * Sets user entered value for Oracle log for using range of logs.
	 */
	public void setUseRangeOfLogs(boolean f)
	{
		this.useRangeOfLogs = f;
	}

	/**
	 * Returns user entered value for using range of logs.
	 */
	public boolean getUseRangeLogs()
	{
		return this.useRangeOfLogs;
	}

	/**
	 * Sets user entered value for Oracle log from date.
	 */
	public void setFromDate(long dateInMillis)
	{
		this.fromDate = dateInMillis;
	}

	/**
	 * Returns user entered value for from date.
	 */
	public long getFromDate()
	{
		return this.fromDate;
	}

	/**
	 * Sets user entered value for Oracle log until date.
	 */
	public void setUntilDate(long dateInMillis)
	{
		this.untilDate = dateInMillis;
	}

	/**
	 * Returns user entered value for until date.
	 */
	public long getUntilDate()
	{
		return this.untilDate;
	}
	
	/**
	 * Sets user entered value for browsingForRestore.
	 */
	public void setBrowsingForRestore(boolean f)
	{
		this.browsingForRestore = f;
	}
	
	/**
	 * Sets username and password.
	 */
	public void setUsernamePassword(String u, String p)
	{
		this.username = u;
		this.password = p;
	}


	public String getLoginUserName()
	{
		return m_argSup.getServerRequest().getUser();
	}
	
	/** 
	 * Retrieves the list of server templates.
	 * @return A ServerRequestPacket containing the list of templates.
	 */
	public ServerRequestPacket listTemplates()
	{
		ServerRequestPacket srp = null;
		ServerRequest serverRequestForBackground = ovcd_.getBackgroundServer();
	
		try {
			StringBuffer command = new StringBuffer(128);
			command.append(ORASB_CMD_PATH);
			command.append("-z ");						// List stored templates
			command.append(" -S ");
			command.append(ovcd_.getServerName());
			command.append(" -C ");
			command.append(ovcd_.getClient());
			command.append(" -U ");
			command.append( m_argSup.getServerRequest().getUser() );
			srp = serverRequestForBackground.execCommand(command.toString(), true);
		}
		catch (Exception e) {
			; 
		}
		return srp;
	
	}


	/** 
	 * Deletes a server template.
	 *
	 * @param templateName The name of the template to delete.
	 *
	 * @return A ServerRequestPacket containing the result of the delete operation.
	 */
	public ServerRequestPacket deleteTemplate(String templateName)
	{
		ServerRequestPacket srp = null;
		ServerRequest serverRequestForBackground = ovcd_.getBackgroundServer();
	
		try {
			StringBuffer command = new StringBuffer(128);
			command.append(ORASB_CMD_PATH);
			command.append("-rm ");
			command.append(quoted(templateName));
			command.append(" -S ");
			command.append(ovcd_.getServerName());
			command.append(" -C ");
			command.append(ovcd_.getClient());
			command.append(" -U ");
			command.append( m_argSup.getServerRequest().getUser() );
			srp = serverRequestForBackground.execCommand(command.toString(), true);
		}
		catch (Exception e) {
			; 
		}
		return srp;
	
	}

	/** 
	 * Renames a server template.
	 *
	 * @param oldTemplateName The current name of the template.
	 * @param newTemplateName The new name of the template.
	 *
	 * @return A ServerRequestPacket containing the result of the rename operation.
	 */
	public ServerRequestPacket renameTemplate(String oldTemplateName, String newTemplateName)
	{
		ServerRequestPacket srp = null;
		ServerRequest serverRequestForBackground = ovcd_.getBackgroundServer();

		try {
			StringBuffer command = new StringBuffer(128);
				command.append(ORASB_CMD_PATH);
			command.append("-mv ");
			command.append(quoted(oldTemplateName));
			command.append(" ");
			command.append(quoted(newTemplateName));
			command.append(" -S ");
			command.append(ovcd_.getServerName());
			command.append(" -C ");
			command.append(ovcd_.getClient());
			command.append(" -U ");
			command.append( m_argSup.getServerRequest().getUser() );
			srp = serverRequestForBackground.execCommand(command.toString(), true);
		}
		catch (Exception e) {
				;
		}
		return srp;

	}
    /**
	 * This routine runs a backup of the named template in the background, using the name/value
	 * pairs file written by summarizeTemplate. If successful,
	 * a ServerRequestPacket is returned, otherwise a null value.
 	 */
	public ServerRequestPacket runTemplate(String templateName)
	{
		ServerRequestPacket srp = null;
		ServerRequest serverRequestForBackground = ovcd_.getBackgroundServer();
		String pfileName = null;
		try {
			pfileName = serverRequestForBackground.execCommand(new StringBuffer().append(ORASB_CMD_PATH).append("-genpfile").toString(), true).dataFromServer[0] ;   /* -L's argument = PFILE location */
 		}
		catch (Exception ex) {
			;
		}
		
		StringBuffer command = new StringBuffer(128);
		command.append(ORASB_CMD_PATH);		
		command.append("-backup ");		
		command.append(" -R ");					// Run using template
		command.append(" -S ");
 		command.append(ovcd_.getServerName());
 		command.append(" -C ");
		command.append(ovcd_.getClient());
		command.append(" -U ");
		command.append(m_argSup.getServerRequest().getUser() );		
		command.append(" -i ");
 		command.append(quoted(nameValuePairsFile_));
 		nameValuePairsFile_ = null;
 		command.append(" -t ");
 		command.append(quoted(templateName));				// The template's name
		
		if (pfileName != null) {
			command.append(" -L ");
			command.append(quoted(pfileName));	/* -L argument = PFILE location */
		}
				
		try {
			srp = serverRequestForBackground.execInBackground(command.toString());
			srp.dataFromServer = null;
			if ( srp.statusCode == 0 && pfileName != null) {
				srp.dataFromServer = new String[1];
				srp.dataFromServer[0] = pfileName;
			}
		}
		catch (Exception ex) {
			;
		}

		return (srp);
	}

	/** 
	 * Gets the template summary for the using the current template. 
	 *    
	 * @param templateName The name of the template for which to get a summary.
	 *
	 * @return A ServerRequestPacket containing the result of the summary operation. The
	 * ServerRequestPacket's dataFromServer variable will contain the text of the summary
	 * page(s).
	 */
	public ServerRequestPacket summarizeTemplate(String templateName)
	{
		ServerRequestPacket srp = null;
		
		ServerRequestPacket tmpSrp = createNameValuePairsFile();
		if (tmpSrp != null && tmpSrp.statusCode == 0) {
			nameValuePairsFile_ = tmpSrp.dataFromServer[0];
			if (nameValuePairsFile_ != null) {
				ServerRequest serverRequestForBackground = ovcd_.getBackgroundServer();
		
				try {
					StringBuffer command = new StringBuffer(128);
					command.append(ORASB_CMD_PATH);
					command.append("-m ");					// orasb prints summary info
					command.append(" -S ");
					command.append(ovcd_.getServerName());
					command.append(" -C ");
					command.append(ovcd_.getClient());
			 		command.append(" -t ");
			 		command.append(quoted(templateName));
			 		command.append(" -i ");
			 		command.append(quoted(nameValuePairsFile_));
		
					srp = serverRequestForBackground.execCommand(command.toString(), true);
				}
				catch (Exception e) {
					; 
				}
			}
		}
		else {
			srp = tmpSrp;
		}
		return srp;
	
	}
 
	//
	// private methods
	//
	private void loadDefaults(String[] defaultValArr)
	{
		// Parse the loaded/default values
		try {
			for (int itemCount = 0; itemCount < defaultValArr.length; itemCount++) {
				String defaultVal = defaultValArr[itemCount];
				StringTokenizer st = new StringTokenizer(defaultVal, "=");
				if (st.countTokens() > 1) {
					String k = st.nextToken();
					// The value is all that follows the first '=', so one holding '=' stays whole.
					String v = removeQuotes(defaultVal.substring(defaultVal.indexOf('=') + 1));
					defaultValues.put(k, v);
				}
			}
 		}
		catch (Exception ex) {
			;
		}
	}

	private static String UBSORA_PATH = null;

	private String mangle(String clientKey, String serverKey, String str)
	{
		return (vrts.common.server.VMangle.mangle(clientKey, serverKey, str));
	}

	/**
	 * This routine returns the data output from bpubsora. The string command parameter
	 * specifies what output is retrieved (archive logs, datafiles, SIDs, tablespaces) and
	 * the restoreFlag specifies if this method was called as part of a restore.
	 */
	private static ServerRequestPacket getData(ServerRequest serverRequest, String command, boolean restoreFlag, String xuserId, String xpassword)
	{
		ServerRequestPacket srp = null;
		
		// Set UBSORA path
		if (UBSORA_PATH == null) {
			UBSORA_PATH = new StringBuffer().append(SINGLE_QUOTE).append(serverRequest.getNBBinPath())
				.append(UBSORA_CMD)
				.append(SINGLE_QUOTE)
				.toString();
		}
		
		String resource = "";
		String mangledPassword = null;
		
		if (xuserId != null && xpassword != null) {
			// Database user and password options exist, so write them, with the mangled
			// password and the keys, to a temporary file.
			String[] fileInfo = new String[4];
			String randomKey = serverRequest.getClientRandomKey();
			String serverKey = serverRequest.getServerRandomKey();
			mangledPassword = VMangle.mangle(randomKey, serverKey, xpassword);
			fileInfo[0] = xuserId;
	 		fileInfo[1] = mangledPassword;
			fileInfo[2] = randomKey;
			fileInfo[3] = serverKey;
			try {
				srp = serverRequest.writeFile(fileInfo);
				if (srp.statusCode == 0) {
					String fName = srp.dataFromServer[0];
					resource = new StringBuffer().append(" -f ").append(quoted(fName)).toString();
				}
			}
			catch (Exception ex) {
				;
			}
		}
		if (restoreFlag) {
			command = new StringBuffer().append(resource).append(" -r ").append(quoted(command)).toString();
		}
		else {
			command = new StringBuffer().append(resource).append(" -b ").append(quoted(command)).toString();
		}
		
		try {
			srp = serverRequest.execCommand( new StringBuffer().append(UBSORA_PATH)
				.append(command)
				.toString(), true );
		}
		catch (ServerException ex) {
				srp = null;
		}
		return srp;
	}

	/**
	 * Returns s enclosed in single quotes as one shell word; each single quote
	 * inside s is written as '\'' so that it stays part of the word.
	 */
	private static String quoted(String s)
	{
		String value = String.valueOf(s);
		StringBuffer sb = new StringBuffer(value.length() + 2);
		sb.append(SINGLE_QUOTE);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'') {
				sb.append("'\\''");
			}
			else {
				sb.append(c);
			}
		}
		sb.append(SINGLE_QUOTE);
		return sb.toString();
	}

	/**
	 * This routine strips one pair of surrounding double quotes from s.
	 * Returns null if s is not enclosed in double quotes.
	 */
	private static String removeQuotes(String s)
	{
		String result = null;
	
		if (s.startsWith("\"") && s.endsWith("\"")) {
			if (s.length() == 2) {
				result = "";
			}
			else {
				result = s.substring(1, s.length() - 1);
			}
		}
		return result;
	}

	/** 
	 * Returns a boolean indicating edit mode.
	 */
	public boolean isEditMode()
	{
		return doingEdit_;
	}
	
	/** 
	 * Establishes edit mode.
	 */
	public void setEditMode(boolean e)
	{
		doingEdit_ = e;
	}

}
