/**
 * Base controller that dispatches exact command strings to seven handler methods and ignores any
 * other string. A null command throws NullPointerException. Every handler and tick have empty
 * bodies, and applicable returns false, so a plain Controller reacts to no command.
 */
public class Controller extends GameObject
{
	public String filename;

	public void tick(int currentTime)
	{
	}
	
	public void performCommand(String command)
	{
		if(command.equals("reset"))
		{
			reset();
		}
		else if(command.equals("save"))
		{
			save();
		}
		else if(command.equals("pause"))
		{
			pause();
		}
		else if(command.equals("run"))
		{
			run();
		}
		else if(command.equals("toggleExplore"))
		{
			toggleExplore();
		}
		else if(command.equals("toggleCustom1"))
		{
			toggleCustom1();
		}
		else if(command.equals("toggleCustom2"))
		{
			toggleCustom2();
		}
	}

	public void reset()
	{
		
	}
	
	public void save()
	{
		
	}
	
	public void pause()
	{
		
	}
	
	public void run()
	{
		
	}
	
	public void toggleExplore()
	{
		
	}
	
	public void toggleCustom1()
	{
		
	}
	
	public void toggleCustom2()
	{
		
	}

	/**
	 * Is this controller applicable/activated at this point of the simulation
	 */
	public boolean applicable()
	{
		return false;
	}
}
