-- Software Summary Listing: the number of servers with each software named like WSSOFTWARE in a version like WSSOFTWAREVERSION.
select p.name as Software, p.Version, count(distinct u.id$) as Servers
from dba.UnitaryComputerSystem u, dba.InstalledProduct s, dba.Product p
where s.ComputerSystem = u.id$ and s.Product = p.id$ and p.name like :WSSOFTWARE and p.Version like :WSSOFTWAREVERSION group by p.name, p.Version order by p.name
