-- Server Network Adapter Listing: the servers with a network adapter like WSNICTYPE.
select u.name as Server, n.Description as NetworkAdapter
from dba.UnitaryComputerSystem u, dba.SystemDevice s, dba.NetworkAdapter n
where s.GroupComponent = u.id$ and s.PartComponent = n.id$ and n.Description like :WSNICTYPE order by u.name
