-- Server Processor Speed Listing: the servers with a processor speed (MHz) <= WSPROCSPEED.
select u.name as Server, p.MaxClockSpeed, p.CurrentClockSpeed
from dba.UnitaryComputerSystem u, dba.SystemDevice s, dba.MWProcessor p
where s.GroupComponent = u.id$ and s.PartComponent = p.id$ and p.MaxClockSpeed <= :WSPROCSPEED order by u.name
