-- Server Memory Listing: the servers with memory (MB) >= WSMEM.
select u.name as Server, m.NumberOfBlocks as MemoryMB
from dba.UnitaryComputerSystem u, dba.ComputerSystemMemory s, dba.Memory m
where s.GroupComponent = u.id$ and s.PartComponent = m.id$ and cast(m.NumberOfBlocks as int) >= :WSMEM order by u.name
