-- Server Software Listing by Server: the software installed on the servers named like WSPARAM.
select u.name as Server, p.name as Software, p.Version, p.Vendor
from dba.UnitaryComputerSystem u, dba.InstalledProduct s, dba.Product p
where s.ComputerSystem = u.id$ and s.Product = p.id$ and u.name like :WSPARAM order by u.name, p.name
