-- Networking Information Report: OS, MAC address, network adapter, IP and IPX address of each server named like WSPARAM.
select u.name as Server,
 (select min(o.name || ' ' || o.Version) from dba.OperatingSystem o, dba.InstalledOS s where s.GroupComponent = u.id$ and s.PartComponent = o.id$) as OperatingSystem,
 (select min(a.Address) from dba.EthernetProtocolEndPoint a, dba.HostedAccessPoint h where h.Antecedent = u.id$ and h.Dependent = a.id$) as MACAddress,
 (select min(n.Description) from dba.NetworkAdapter n, dba.SystemDevice s where s.GroupComponent = u.id$ and s.PartComponent = n.id$) as NICType,
 (select min(a.Address) from dba.IPProtocolEndPoint a, dba.HostedAccessPoint h where h.Antecedent = u.id$ and h.Dependent = a.id$) as IPAddress,
 (select min(a.Address) from dba.IPXProtocolEndPoint a, dba.HostedAccessPoint h where h.Antecedent = u.id$ and h.Dependent = a.id$) as IPXAddress
from dba.UnitaryComputerSystem u where u.name like :WSPARAM order by u.name
