-- Server Software Listing by Software: the servers with software named like WSSOFTWARE in a version like WSSOFTWAREVERSION.
select p.name as Software, p.Version, u.name as Server
from dba.UnitaryComputerSystem u, dba.InstalledProduct s, dba.Product p
where s.ComputerSystem = u.id$ and s.Product = p.id$ and p.name like :WSSOFTWARE and p.Version like :WSSOFTWAREVERSION order by p.name, u.name
